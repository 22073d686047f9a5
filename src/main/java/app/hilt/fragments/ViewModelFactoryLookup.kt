/*
 * Supplies a ViewModelProvider.Factory: the owner's default factory when the owner provides one,
 * and otherwise the fragment's default factory. The Lazy owner is resolved only when invoke runs,
 * not at construction.
 */
package app.hilt.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryLookup(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val backStackEntry = owner.value
        return (backStackEntry as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
