/*
 * Supplies CreationExtras for view-model creation. A value from the optional producer wins, then
 * the owner's default extras, then an empty set.
 */
package app.fragment.viewmodel

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val producer: (() -> Any)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // A missing producer or a null result falls through to the owner's defaults.
        val override = producer?.let { it() as CreationExtras? }
        if (override != null) {
            return override
        }
        val ownerInstance = owner.value
        return (ownerInstance as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
