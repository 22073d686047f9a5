/*
 * Always returns the same fragment it was built with.
 */
package app.component

import androidx.fragment.app.Fragment

class FragmentSupplier(private val fragment: Fragment):()->Fragment{
    override fun invoke(): Fragment = fragment
}
