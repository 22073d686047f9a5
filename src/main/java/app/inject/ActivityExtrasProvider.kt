/*
 * Provides CreationExtras for an activity-scoped view model, using the caller's extras when
 * present and otherwise the host activity's defaults.
 */
package app.inject

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProvider(
    private val extrasProducer: Function0<*>?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Both a null producer and a null result fall through to the activity defaults; a result
        // that is not CreationExtras throws ClassCastException.
        val creationExtras = extrasProducer?.invoke() as CreationExtras?
        if (creationExtras != null) {
            return creationExtras
        }
        val defaultViewModelCreationExtras: CreationExtras =
            fragment.requireActivity().defaultViewModelCreationExtras
        return defaultViewModelCreationExtras
    }
}
