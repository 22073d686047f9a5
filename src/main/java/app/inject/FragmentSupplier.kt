/*
 * Returns the wrapped fragment unchanged on each call, serving as an owner producer.
 */
package app.inject

import androidx.fragment.app.Fragment

class FragmentSupplier(private val fragment: Fragment) : Function0<Fragment> {

    public override fun invoke(): Fragment {
        return fragment
    }
}
