/*
 * Always hands back the same fragment it was constructed with.
 */
package app.ui

import androidx.fragment.app.Fragment

class FragmentSelfProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
