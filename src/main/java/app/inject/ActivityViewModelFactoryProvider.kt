/*
 * Supplies the host activity's default ViewModelProvider.Factory, so view models are built the way
 * the activity builds its own.
 */
package app.inject

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The factory is looked up on every call, which needs an attached fragment.
        val factory: ViewModelProvider.Factory =
            this.fragment.requireActivity().defaultViewModelProviderFactory
        return factory
    }
}
