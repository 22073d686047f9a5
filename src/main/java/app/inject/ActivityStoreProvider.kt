/*
 * Returns the host activity's ViewModelStore, so view models stored there are shared across the
 * activity's fragments.
 */
package app.inject

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val viewModelStore =
            fragment.requireActivity().viewModelStore
        return viewModelStore
    }
}
