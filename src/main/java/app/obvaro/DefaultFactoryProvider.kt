/*
 * Supplies a ViewModelProvider.Factory only when invoked. It takes what e0_2.a returns for
 * ownerDelegate and uses that owner's default factory if it implements
 * HasDefaultViewModelProviderFactory. Otherwise it uses the fragment's
 * defaultViewModelProviderFactory.
 */
package app.obvaro

import androidx.fragment.app.Fragment
import androidx.fragment.app.e0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DefaultFactoryProvider(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = e0_2.a(ownerDelegate)
        val hasDefaultViewModelProviderFactory = owner as? HasDefaultViewModelProviderFactory
        return hasDefaultViewModelProviderFactory?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
