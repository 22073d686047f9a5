/*
 * Supplies the owner's default ViewModel factory when the owner provides one, and otherwise the
 * fragment's default factory.
 */
package app.component

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryFromOwner(private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    /**
     * The owner is resolved lazily on the first call.
     */
    override fun invoke(): ViewModelProvider.Factory = owner.value.let { owner ->
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory else fragment.defaultViewModelProviderFactory
    }
}
