/*
 * Hands back the fragment passed to its constructor, unchanged, on every call.
 */
package app.obvaro

import androidx.fragment.app.Fragment

class FragmentSourceProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
