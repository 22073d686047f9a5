/*
 * Resolves CreationExtras in order: the optional producer's result, then the owner's default
 * extras, then CreationExtras.Empty when the owner has no default factory.
 */
package app.fragment.viewmodel

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasFallbackProducer(
    private val producer: (() -> Any)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val produced = producer?.let { it() as CreationExtras? }
        if (produced != null) {
            return produced
        }
        // The owner is resolved only if the producer gave nothing, so it stays lazy otherwise.
        val ownerInstance = owner.value
        return (ownerInstance as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
