/*
 * Yields CreationExtras from extrasProducer when it is present and returns non-null. Only
 * otherwise does it ask the value of ownerDelegate, using its
 * defaultViewModelCreationExtras if it implements HasDefaultViewModelProviderFactory and
 * CreationExtras.Empty if not. A producer result that is not CreationExtras throws.
 */
package app.obvaro

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasLazyProvider(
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
