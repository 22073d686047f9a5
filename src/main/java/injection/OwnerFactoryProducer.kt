/*
 * Chooses the ViewModel factory from the lazily resolved owner when the owner offers a default
 * one. Otherwise it falls back to the given fragment's default factory.
 */
package injection

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerFactoryProducer(private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>) :
    Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    override operator fun invoke(): ViewModelProvider.Factory {

        val lifecycleOwner: ViewModelStoreOwner = owner.value
        // For example, a plain ViewModelStoreOwner with no default factory yields the fragment's
        // factory instead.
        return (lifecycleOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
