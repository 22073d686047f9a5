/*
 * Returns the provider's CreationExtras when non-null, otherwise the owner's default extras,
 * otherwise CreationExtras.Empty. The owner resolves only in that fallback, and a provider result
 * of the wrong type throws ClassCastException.
 */
package app.hilt.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProviderB(
    private val provider: Function0<*>?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extras = provider?.invoke() as CreationExtras?
        if (extras != null) {
            return extras
        }
        val backStackEntry = owner.value
        return (backStackEntry as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
