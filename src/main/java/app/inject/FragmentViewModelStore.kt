/*
 * Lazily returns the host activity's ViewModelStore, so view models built from it are scoped to
 * the activity rather than the fragment.
 */
package app.inject

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStore(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
      return fragment.requireActivity().viewModelStore
    }
  }
