/*
 * Returns the viewModelStore of what e0_2.a yields for ownerDelegate, looked up again on every
 * invoke.
 */
package app.obvaro

import androidx.fragment.app.e0_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreFetchProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return e0_2.a(ownerDelegate).viewModelStore
    }
}
