/*
 * Supplies creation extras for building a ViewModel, resolving the lazy owner only when no
 * producer is given or it returns null.
 */
package app.component

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Uses the producer's extras first, then the owner's default extras, then empty extras.
class CreationExtrasSupplier(private val producer: (() -> CreationExtras?)?, private val owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    /**
     * A producer that returns null falls through to the owner's extras.
     */
    override fun invoke(): CreationExtras = producer?.invoke() ?: owner.value.let { owner ->
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
