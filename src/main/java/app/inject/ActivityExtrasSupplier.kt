/*
 * Yields CreationExtras for activity-scoped view models, preferring the supplied producer's extras
 * and falling back to the host activity's default extras.
 */
package app.inject

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasSupplier(
    private val extrasProducer: Function0<*>?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Null from the producer, or no producer, selects the activity defaults; any
        // non-CreationExtras value fails the cast.
        val creationExtras = extrasProducer?.invoke() as CreationExtras?
        if (creationExtras != null) {
            return creationExtras
        }
        val defaultViewModelCreationExtras: CreationExtras =
            fragment.requireActivity().defaultViewModelCreationExtras
        return defaultViewModelCreationExtras
    }
}
