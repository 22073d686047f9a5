/*
 * Selects the ViewModelProvider.Factory for a view model scoped to a lazily produced owner. An
 * owner implementing HasDefaultViewModelProviderFactory contributes its default factory; any other
 * owner leaves the choice to the fragment's default factory, so the result is never null.
 */
package app.inject

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerFactorySupplier(
    private val fragment: Fragment,
    private val ownerProducer: Lazy<ViewModelStoreOwner>
) :
    Function0<ViewModelProvider.Factory> {
    public override fun invoke(): ViewModelProvider.Factory {
        // Resolves the lazily produced owner
        val owner = ownerProducer.value
        var factory: ViewModelProvider.Factory? = null
        // Owners without HasDefaultViewModelProviderFactory give null here and skip the owner's
        // factory entirely.
        val hasDefaultViewModelProviderFactory: HasDefaultViewModelProviderFactory? =
            if (owner is HasDefaultViewModelProviderFactory) owner else null
        if (hasDefaultViewModelProviderFactory != null) {
            factory = hasDefaultViewModelProviderFactory.defaultViewModelProviderFactory
        }
        // Fallback path: for an owner that is only a ViewModelStoreOwner, the fragment's default
        // factory is returned.
        if (factory == null) {
            factory = fragment.defaultViewModelProviderFactory
        }
        return factory as ViewModelProvider.Factory
    }
}
