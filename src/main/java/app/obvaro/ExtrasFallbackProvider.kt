/*
 * Chooses CreationExtras in three steps. First, extrasProducer's result if the producer exists and
 * returns non-null. Next, the default extras of the value of ownerDelegate, when it
 * implements HasDefaultViewModelProviderFactory. Last, CreationExtras.Empty. The owner is
 * consulted only when the first step gives nothing.
 */
package app.obvaro

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasFallbackProvider(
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
