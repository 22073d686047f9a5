/*
 * Returns the ViewModelStore of the owner, resolving the Lazy through e0_2.a each time it is
 * invoked.
 */
package app.ui

import androidx.fragment.app.e0_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke() = e0_2.a(owner).viewModelStore
}
