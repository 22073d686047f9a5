/*
 * Returns the owner's default ViewModelProvider.Factory if the lazily resolved owner implements
 * HasDefaultViewModelProviderFactory, and otherwise falls back to the fragment's default factory.
 */
package app.fragment.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

public class OwnerFactoryOrFragmentFactoryAlt(val fragment: Fragment, private val owner:  Lazy<ViewModelStoreOwner>): Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // This resolves the lazy owner even when the fragment's factory is the one returned.
        return (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
