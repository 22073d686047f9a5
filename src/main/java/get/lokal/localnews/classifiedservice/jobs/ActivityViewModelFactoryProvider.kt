/*
 * Supplies the host activity's default view model factory lazily; requireActivity throws if the
 * fragment is detached.
 */
package get.lokal.localnews.classifiedservice.jobs

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
