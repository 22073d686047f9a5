/*
 * Hands out the host activity's ViewModelStore so view models kept there outlive any single
 * fragment.
 */
package app.inject

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreSupplier(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val viewModelStore =
            fragment.requireActivity().viewModelStore
        return viewModelStore
    }
}
