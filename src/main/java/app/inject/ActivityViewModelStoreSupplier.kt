/*
 * Returns the host activity's ViewModelStore, which the activity and its fragments share.
 */
package app.inject

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreSupplier(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Throws when called while the fragment has no activity.
        return this.fragment.requireActivity().viewModelStore
    }
}
