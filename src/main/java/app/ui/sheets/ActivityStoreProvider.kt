/*
 * Returns the host activity's ViewModelStore when invoked, making ViewModels created with it
 * activity-scoped.
 */
package app.ui.sheets

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
