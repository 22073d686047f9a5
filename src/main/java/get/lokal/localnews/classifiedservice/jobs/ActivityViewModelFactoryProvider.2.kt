/*
 * Returns the host activity's default view model factory at the moment of invocation.
 * requireActivity throws if the fragment is detached then.
 */
package get.lokal.localnews.classifiedservice.jobs

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Provider for activity-scoped ViewModelProvider.Factory
 */
class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val factory = fragment.requireActivity().defaultViewModelProviderFactory
        return factory
    }
}
