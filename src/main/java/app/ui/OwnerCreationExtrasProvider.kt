/*
 * Resolves CreationExtras in this order: a non-null result from the optional producer, then the
 * lazily held owner's default extras, then CreationExtras.Empty.
 */
package app.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // A producer that exists but returns null still falls through to the owner.
        val invokedExtras = extrasProducer?.invoke()
        return if (invokedExtras != null) {
            invokedExtras
        } else {
            val owner = this.owner.value
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
}
