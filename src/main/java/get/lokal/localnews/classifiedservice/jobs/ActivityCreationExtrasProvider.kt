/*
 * Supplies CreationExtras for creating view models.
 */
package get.lokal.localnews.classifiedservice.jobs

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider (val factoryExtras: (() -> CreationExtras?)?, private val fragment: Fragment) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {

        // Falls back to the activity's defaults when the function is null or returns null.
        return (factoryExtras?.invoke())?: fragment.requireActivity().defaultViewModelCreationExtras

    }
}
