/*
 * Picks CreationExtras in priority order: the optional provider's non-null result, then the
 * owner's default extras if it has them, then CreationExtras.Empty. The Lazy owner is touched only
 * when the provider yields nothing. A non-null result of another type throws ClassCastException.
 */
package app.hilt.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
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
