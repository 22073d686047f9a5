/*
 * Acts as a function returning a view-model factory; each call reads it from the fragment's
 * activity, so the fragment must be attached.
 */
package lokal.feature.jobs.ui.fragment.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

// Supplies the host activity's default view-model factory.
class DefaultFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
