/*
 * Returns the ViewModelStore of a lazily produced owner, so view models kept there follow that
 * owner's store lifetime.
 */
package app.inject

import androidx.fragment.app.e0_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreResolver(private val ownerProducer: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    public override fun invoke(): ViewModelStore {
        var viewModelStore: ViewModelStore =
            e0_2.a(ownerProducer).viewModelStore
        return viewModelStore
    }
}
