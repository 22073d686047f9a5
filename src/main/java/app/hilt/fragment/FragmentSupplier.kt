/*
 * Wraps a fragment as a function that returns that same instance on every call.
 */
package app.hilt.fragment

import androidx.fragment.app.Fragment

internal class FragmentSupplier(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
