/*
 * Returns the fragment it was built with, as a zero-argument function.
 */
package app.fragment.viewmodel

import androidx.fragment.app.Fragment

public class FragmentProvider(val fragment: Fragment): Function0<Fragment> {

    override fun invoke() = fragment
}
