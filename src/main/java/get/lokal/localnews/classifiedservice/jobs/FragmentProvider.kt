/*
 * Wraps a fixed fragment as a zero-argument function that always returns it.
 */
package get.lokal.localnews.classifiedservice.jobs

import androidx.fragment.app.Fragment

/**
 * Simple provider that returns a fragment
 */
class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
