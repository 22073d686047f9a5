/*
 * Always returns the wrapped fragment, fitting where an owner producer is expected.
 */
package app.inject

import androidx.fragment.app.Fragment

class FragmentResolver(private val fragment: Fragment) : Function0<Fragment> {

    public override fun invoke(): Fragment {
        return fragment
    }
}
