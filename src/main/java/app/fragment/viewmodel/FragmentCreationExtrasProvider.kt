/*
 * Supplies CreationExtras from the given producer when there is one, otherwise from the host
 * activity's defaults.
 */
package app.fragment.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

public class FragmentCreationExtrasProvider(val producer: Function0<CreationExtras>?, val fragment: Fragment): Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // requireActivity runs only when producer is null.
        return producer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
