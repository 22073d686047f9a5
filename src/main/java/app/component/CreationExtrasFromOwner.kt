/*
 * Supplies creation extras from the producer when it gives a non-null value, else from the owner's
 * default extras, else empty extras.
 */
package app.component

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasFromOwner(private val producer: (() -> CreationExtras?)?, private val owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    /**
     * The lazy owner is resolved only on the fallback path.
     */
    override fun invoke(): CreationExtras = producer?.invoke() ?: owner.value.let { owner ->
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
