/*
 * Produces creation extras for an activity-scoped view model. A non-null result from the optional
 * producer wins; otherwise the host activity's default extras are used.
 */
package get.lokal.localnews.classifiedservice.jobs

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Provider for activity-scoped CreationExtras
 */
class ActivityCreationExtrasProvider(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        extrasProducer?.let { producer ->
            producer()?.let { return it }
        }
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
