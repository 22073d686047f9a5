/*
 * Returns the fragment given at construction each time it is invoked.
 */
package app.belrinex

class FragmentProvider(
    private val fragment: androidx.fragment.app.Fragment
) : Function0<androidx.fragment.app.Fragment> {

    override fun invoke(): androidx.fragment.app.Fragment = fragment
}
