/*
 * Resolves the ViewModelProvider.Factory for a view model tied to a lazily produced owner. When
 * the owner implements HasDefaultViewModelProviderFactory its default factory is used; otherwise
 * the fragment's default factory stands in, so invoke always yields a factory.
 */
package app.inject

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerFactoryResolver(
    private val fragment: Fragment,
    private val ownerProducer: Lazy<ViewModelStoreOwner>
) :
    Function0<ViewModelProvider.Factory> {
    public override fun invoke(): ViewModelProvider.Factory {
        // Resolves the lazily produced owner
        val owner = ownerProducer.value
        var factory: ViewModelProvider.Factory? = null
        // Null here means the owner offers no default factory, and control moves to the fragment
        // fallback.
        val hasDefaultViewModelProviderFactory: HasDefaultViewModelProviderFactory? =
            if (owner is HasDefaultViewModelProviderFactory) owner else null
        if (hasDefaultViewModelProviderFactory != null) {
            factory = hasDefaultViewModelProviderFactory.defaultViewModelProviderFactory
        }
        // Example: an owner that is just a ViewModelStoreOwner results in the fragment's default
        // factory.
        if (factory == null) {
            factory = fragment.defaultViewModelProviderFactory
        }
        return factory as ViewModelProvider.Factory
    }
}
