/*
 * Returns the host activity's default ViewModel factory when invoked, which requires the fragment
 * to be attached at that point.
 */
package app.inject

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentDefaultFactory(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
      return fragment.requireActivity().defaultViewModelProviderFactory
    }
  }
