/*
 * Returns the host activity's default ViewModelProvider.Factory for creating view models scoped to
 * the activity.
 */
package app.inject

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactorySupplier(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Read again on each call, so the fragment must be attached at that moment.
        val factory: ViewModelProvider.Factory =
            this.fragment.requireActivity().defaultViewModelProviderFactory
        return factory
    }
}
