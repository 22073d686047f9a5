/*
 * Yields CreationExtras for view models held by the activity: the caller's producer comes first,
 * and the activity's default extras are the fallback.
 */
package app.inject

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasSupplier(
    private val extrasProducer: Function0<CreationExtras>?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        if (null != extrasProducer) {
            var result: CreationExtras?
            var factoryExtras: CreationExtras? = extrasProducer.invoke()

            // Both a null producer and a null result from it lead to the activity defaults below.
            if (factoryExtras != null) {
                result = factoryExtras
                return result!!
            }
        }

        // requireActivity throws unless the fragment is attached.
        val defaultFactory: CreationExtras =
            this.fragment.requireActivity().defaultViewModelCreationExtras
        return defaultFactory
    }
}
