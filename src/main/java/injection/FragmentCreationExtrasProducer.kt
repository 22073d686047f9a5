/*
 * Supplies CreationExtras for a ViewModel request. A caller-given producer wins when it exists and
 * returns non-null; otherwise the hosting activity's default extras are used.
 */
package injection

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class FragmentCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : Lambda<CreationExtras>(0), () -> CreationExtras {

    override operator fun invoke(): CreationExtras {
        val creationExtras: CreationExtras? = getInvokeResult()
        // A null producer and a null result both fall through to the activity default.
        if (creationExtras != null) return creationExtras

        return fragment.requireActivity().defaultViewModelCreationExtras
    }

    private fun getInvokeResult(): CreationExtras? {
        return extrasProducer?.let { it() }
    }
}
