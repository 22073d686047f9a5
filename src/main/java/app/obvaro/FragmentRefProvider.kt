/*
 * Always returns the fragment reference captured at construction.
 */
package app.obvaro

import androidx.fragment.app.Fragment

class FragmentRefProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
