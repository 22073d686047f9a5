/*
 * Supplies the host activity's ViewModelStore, so view models built through it belong to the
 * activity.
 */
package app.inject

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // requireActivity throws if the fragment is not attached.
        return this.fragment.requireActivity().viewModelStore
    }
}
