/*
 * Returns the ViewModelStore of a lazily produced owner, so view models kept there live as long as
 * that owner's store.
 */
package app.inject

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreProvider(private val ownerProducer: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    public override fun invoke(): ViewModelStore {
        var viewModelStore: ViewModelStore =
            ownerProducer.value.viewModelStore
        return viewModelStore
    }
}
