/*
 * Supplies the host activity's ViewModelStore lazily, so view models are activity-scoped; invoking
 * it before the fragment attaches makes requireActivity throw.
 */
package get.lokal.localnews.classifiedservice.jobs

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ActivityViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        val storeOwner: ViewModelStoreOwner = fragment.requireActivity()
        return storeOwner.viewModelStore
    }

}
