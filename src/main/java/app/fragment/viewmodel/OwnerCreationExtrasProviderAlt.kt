/*
 * Resolves CreationExtras by trying the producer, then the owner's default extras, and ending with
 * CreationExtras.Empty.
 */
package app.fragment.viewmodel

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

public class OwnerCreationExtrasProviderAlt(val producer: Function0<CreationExtras>?, val owner: Lazy<ViewModelStoreOwner>): Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // An owner that does not implement HasDefaultViewModelProviderFactory skips to the Empty
        // fallback.
        return producer?.invoke()
            ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
