/*
 * Returns the same fragment on every call, usable as an owner producer.
 */
package app.inject

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {

    public override fun invoke(): Fragment {
        return fragment
    }
}
