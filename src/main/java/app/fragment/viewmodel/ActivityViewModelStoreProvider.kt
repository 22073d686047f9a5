/*
 * Supplies the host activity's ViewModelStore for a fragment; requireActivity throws if the
 * fragment is not attached.
 */
package app.fragment.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

public class ActivityViewModelStoreProvider(val fragment: Fragment): Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
