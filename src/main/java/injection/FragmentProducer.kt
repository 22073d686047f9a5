/*
 * A zero-argument function that always returns the same fragment it was constructed with.
 */
package injection

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentProducer(private val fragment: Fragment) : Lambda<Fragment>(0), () -> Fragment {

    override operator fun invoke(): Fragment {
        return fragment
    }
}
