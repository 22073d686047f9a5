/*
 * Lazily returns the host activity's default ViewModel factory; requireActivity throws if the
 * fragment is not attached yet.
 */
package app.inject

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityDefaultFactory(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
      return fragment.requireActivity().defaultViewModelProviderFactory
    }
  }
