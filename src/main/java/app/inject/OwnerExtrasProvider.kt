/*
 * Builds CreationExtras in priority order: the caller's producer result when non-null, then the
 * owner's default extras if it implements HasDefaultViewModelProviderFactory, and finally
 * CreationExtras.Empty.
 */
package app.inject

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerExtrasProvider(
    private val extrasProducer: Function0<*>?,
    private val ownerProducer: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    public override fun invoke(): CreationExtras {
        // A non-null produced value returns immediately, so the owner is never consulted in that
        // case.
        val producedExtras = extrasProducer?.invoke() as CreationExtras?
        if (producedExtras != null) {
            return producedExtras
        }
        val creationExtras: CreationExtras
        val owner = ownerProducer.value
        // The owner counts only if it implements HasDefaultViewModelProviderFactory; any other
        // owner maps to null.
        val hasDefaultViewModelProviderFactory: HasDefaultViewModelProviderFactory? =
            if (owner is HasDefaultViewModelProviderFactory) owner else null
        creationExtras = if (hasDefaultViewModelProviderFactory != null) {
            hasDefaultViewModelProviderFactory.defaultViewModelCreationExtras
        } else {
            // Empty is the fallback for owners without defaults, so the factory receives no
            // default entries.
            CreationExtras.Empty
        }
        return creationExtras
    }
}
