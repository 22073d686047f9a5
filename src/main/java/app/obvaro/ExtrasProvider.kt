/*
 * Produces CreationExtras in a fixed order. A non-null result from extrasProducer wins. Otherwise
 * the value of ownerDelegate supplies defaultViewModelCreationExtras if it
 * implements HasDefaultViewModelProviderFactory, and CreationExtras.Empty is used if not. A
 * producer result of another type throws on the cast.
 */
package app.obvaro

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProvider(
    private val extrasProducer: Function0<*>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return run {
            (extrasProducer?.invoke() as CreationExtras?) ?: run {
                var owner = ownerDelegate.value
                var hasDefaultViewModelProviderFactory = owner as? HasDefaultViewModelProviderFactory
                (hasDefaultViewModelProviderFactory?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty)
            }
        }
    }
}
