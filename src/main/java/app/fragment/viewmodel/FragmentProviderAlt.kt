/*
 * Gives back the same fragment instance on every call, as a Function0.
 */
package app.fragment.viewmodel

import androidx.fragment.app.Fragment

public class FragmentProviderAlt(val fragment: Fragment): Function0<Fragment> {

    override fun invoke() = fragment

}
