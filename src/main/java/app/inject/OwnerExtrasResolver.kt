/*
 * Chooses CreationExtras by falling through three sources: a non-null producer result, the owner's
 * default extras when it implements HasDefaultViewModelProviderFactory, and finally
 * CreationExtras.Empty.
 */
package app.inject

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerExtrasResolver(
    private val extrasProducer: Function0<*>?,
    private val ownerProducer: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    public override fun invoke(): CreationExtras {
        // A non-null value ends the lookup here, so the owner stays unconsulted.
        val producedExtras = extrasProducer?.invoke() as CreationExtras?
        if (producedExtras != null) {
            return producedExtras
        }
        val creationExtras: CreationExtras
        val owner = ownerProducer.value
        // Only an owner implementing HasDefaultViewModelProviderFactory passes this check; any
        // other owner becomes null.
        val hasDefaultViewModelProviderFactory: HasDefaultViewModelProviderFactory? =
            if (owner is HasDefaultViewModelProviderFactory) owner else null
        creationExtras = if (hasDefaultViewModelProviderFactory != null) {
            hasDefaultViewModelProviderFactory.defaultViewModelCreationExtras
        } else {
            // Empty covers owners with no defaults, so the factory gets no preset entries.
            CreationExtras.Empty
        }
        return creationExtras
    }
}
