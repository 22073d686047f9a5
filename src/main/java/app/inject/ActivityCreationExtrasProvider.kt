/*
 * Supplies CreationExtras for view models scoped to the activity, preferring the caller's producer
 * and otherwise using the host activity's defaults.
 */
package app.inject

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val extrasProducer: Function0<CreationExtras>?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        if (null != extrasProducer) {
            var result: CreationExtras?
            var factoryExtras: CreationExtras? = extrasProducer.invoke()

            // A missing producer and a producer that returns null both fall through to the
            // activity defaults.
            if (factoryExtras != null) {
                result = factoryExtras
                return result!!
            }
        }

        // Throws if the fragment is not attached.
        val defaultFactory: CreationExtras =
            this.fragment.requireActivity().defaultViewModelCreationExtras
        return defaultFactory
    }
}
