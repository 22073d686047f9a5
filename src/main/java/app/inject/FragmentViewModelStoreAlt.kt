/*
 * Lazily supplies the activity-level ViewModelStore; requireActivity makes this throw if the
 * fragment has no host yet.
 */
package app.inject

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreAlt(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
      return fragment.requireActivity().viewModelStore
    }
  }
