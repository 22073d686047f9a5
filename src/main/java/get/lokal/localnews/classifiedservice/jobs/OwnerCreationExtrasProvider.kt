/*
 * Picks creation extras for a view model scoped to a lazily resolved owner. It tries the optional
 * producer first, then the owner's defaults, and finally an empty set.
 */
package get.lokal.localnews.classifiedservice.jobs

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Provider for owner-scoped CreationExtras
 */
class OwnerCreationExtrasProvider(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        extrasProducer?.let { producer ->
            producer()?.let { return it }
        }
        val owner = ownerLazy.value
        // An owner without a default factory has no default extras to offer, hence the empty
        // fallback.
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
