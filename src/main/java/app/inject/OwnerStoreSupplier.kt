/*
 * Supplies the ViewModelStore belonging to a lazily produced owner, tying the view models it holds
 * to that owner's store.
 */
package app.inject

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreSupplier(private val ownerProducer: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    public override fun invoke(): ViewModelStore {
        var viewModelStore: ViewModelStore =
            ownerProducer.value.viewModelStore
        return viewModelStore
    }
}
