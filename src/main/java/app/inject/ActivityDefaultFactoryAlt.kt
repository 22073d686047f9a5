/*
 * Supplies the host activity's default ViewModel factory on demand; invoking it while the fragment
 * is detached throws an IllegalStateException.
 */
package app.inject

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityDefaultFactoryAlt(private val fragment: Fragment) :
  Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
    return fragment.requireActivity().defaultViewModelProviderFactory
  }
}
