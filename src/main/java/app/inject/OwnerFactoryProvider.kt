/*
 * Picks the ViewModelProvider.Factory for a view model whose store belongs to a lazily produced
 * owner. The owner's own default factory wins when the owner implements
 * HasDefaultViewModelProviderFactory; otherwise the fragment's default factory is used, so a
 * factory is always returned.
 */
package app.inject

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerFactoryProvider(
    private val fragment: Fragment,
    private val ownerProducer: Lazy<ViewModelStoreOwner>
) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Resolves the lazily produced owner
        val owner = ownerProducer.value
        var factory: ViewModelProvider.Factory? = null
        // A plain ViewModelStoreOwner without default factory support gives null here, sending
        // control to the fragment fallback.
        val hasDefaultViewModelProviderFactory: HasDefaultViewModelProviderFactory? =
            if (owner is HasDefaultViewModelProviderFactory) owner else null
        if (hasDefaultViewModelProviderFactory != null) {
            factory = hasDefaultViewModelProviderFactory.defaultViewModelProviderFactory
        }
        // For example, an owner that only implements ViewModelStoreOwner ends up with the
        // fragment's factory.
        if (factory == null) {
            factory = fragment.defaultViewModelProviderFactory
        }
        return factory as ViewModelProvider.Factory
    }
}
