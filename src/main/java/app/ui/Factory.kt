/*
 * Returns the fragment it was built with, unchanged, on every call.
 */
package app.ui

import androidx.fragment.app.Fragment

class Factory(private val fragment: Fragment) : () -> Fragment {
    override operator fun invoke() = fragment
}
