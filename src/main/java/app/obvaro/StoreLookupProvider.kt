/*
 * Looks up viewModelStore on the value e0_2.a returns for ownerDelegate each time it is invoked.
 */
package app.obvaro

import androidx.fragment.app.e0_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreLookupProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return e0_2.a(ownerDelegate).viewModelStore
    }
}
