/*
 * Supplies the ViewModelStore of a lazily held owner, passing the Lazy through e0_2.a on each
 * call.
 */
package app.ui

import androidx.fragment.app.e0_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke() = e0_2.a(owner).viewModelStore
}
