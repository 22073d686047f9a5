/*
 * On each invoke, reads viewModelStore from whatever e0_2.a returns for ownerDelegate, so nothing
 * is cached here.
 */
package app.obvaro

import androidx.fragment.app.e0_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return e0_2.a(ownerDelegate).viewModelStore
    }
}
