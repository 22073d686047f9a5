/*
 * Returns the ViewModelStore of the owner held in a Lazy; the owner is resolved once and reused on
 * later calls.
 */
package app.fragment.viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class OwnerViewModelStoreProviderAlt(val owner: Lazy<ViewModelStoreOwner>): Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
