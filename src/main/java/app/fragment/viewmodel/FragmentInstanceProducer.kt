/*
 * Returns the fragment given at construction each time it is invoked.
 */
package app.fragment.viewmodel

import androidx.fragment.app.Fragment

class FragmentInstanceProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
