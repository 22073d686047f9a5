/*
 * Supplies the same fragment instance, fixed at construction, on every call.
 */
package app.belrinex

class FragmentSupplier(
    private val fragment: androidx.fragment.app.Fragment
) : Function0<androidx.fragment.app.Fragment> {
    override fun invoke(): androidx.fragment.app.Fragment = fragment
}
