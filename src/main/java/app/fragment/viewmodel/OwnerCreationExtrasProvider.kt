/*
 * Picks CreationExtras in order: the producer's result, then the owner's default extras, then
 * CreationExtras.Empty.
 */
package app.fragment.viewmodel

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

public class OwnerCreationExtrasProvider(val producer: Function0<CreationExtras>?, val owner: Lazy<ViewModelStoreOwner>): Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // owner.value is read only when producer is null, so otherwise the lazy owner stays
        // unresolved.
        return producer?.invoke()
            ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
