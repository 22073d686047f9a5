/*
 * Chooses the CreationExtras for a ViewModel: the caller's producer wins when it is present and
 * returns non-null; otherwise the extras come from the lazily held owner.
 */
package app.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val invokedExtras = extrasProducer?.invoke()
        return if (invokedExtras != null) {
            invokedExtras
        } else {
            val owner = this.owner.value
            // An owner without a default factory has no default extras, so CreationExtras.Empty is
            // returned.
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
}
