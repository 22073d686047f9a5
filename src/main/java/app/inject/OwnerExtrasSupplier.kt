/*
 * Resolves CreationExtras in three steps: the producer's non-null result first, then the owner's
 * default extras when it implements HasDefaultViewModelProviderFactory, else CreationExtras.Empty.
 */
package app.inject

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerExtrasSupplier(
    private val extrasProducer: Function0<*>?,
    private val ownerProducer: Lazy<ViewModelStoreOwner>
) :
    Function0<CreationExtras> {
    public override fun invoke(): CreationExtras {
        // A missing producer or a null result continues to the owner; a non-null result returns
        // without touching the owner.
        val producedExtras = extrasProducer?.invoke() as CreationExtras?
        if (producedExtras != null) {
            return producedExtras
        }
        val creationExtras: CreationExtras
        val owner = ownerProducer.value
        // Only owners implementing HasDefaultViewModelProviderFactory can supply default extras;
        // other owners become null here.
        val hasDefaultViewModelProviderFactory: HasDefaultViewModelProviderFactory? =
            if (owner is HasDefaultViewModelProviderFactory) owner else null
        creationExtras = if (hasDefaultViewModelProviderFactory != null) {
            hasDefaultViewModelProviderFactory.defaultViewModelCreationExtras
        } else {
            // Owners without default extras yield Empty, leaving the factory with no preset
            // entries.
            CreationExtras.Empty
        }
        return creationExtras
    }
}
