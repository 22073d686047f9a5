/*
 * Returns the same wrapped fragment on every call.
 */
package app.hilt.fragments

import androidx.fragment.app.Fragment

class FragmentProviderB(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
