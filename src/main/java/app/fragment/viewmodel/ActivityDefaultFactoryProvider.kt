/*
 * Supplies the host activity's default ViewModelProvider.Factory; requireActivity throws when the
 * fragment is not attached to an activity.
 */
package app.fragment.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

public class ActivityDefaultFactoryProvider(val fragment: Fragment): Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
