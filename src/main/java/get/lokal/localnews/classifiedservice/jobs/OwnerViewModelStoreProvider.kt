/*
 * Resolves a lazily supplied store owner and returns its view model store. The first invocation
 * reads the Lazy and creates the owner, and later calls get the same one.
 */
package get.lokal.localnews.classifiedservice.jobs

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Provider for owner-scoped ViewModelStore
 */
class OwnerViewModelStoreProvider(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val owner = ownerLazy.value
        return owner.viewModelStore
    }
}
