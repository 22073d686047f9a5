/*
 * Adapts AddRoleFragment.submitSelections for the held fragment into a no-argument callback.
 */
package app.inject

internal class ActionRunner(private val fragment: AddRoleFragment) : Function0<Unit> {
    override fun invoke() {
        this.fragment.submitSelections()
    }
}
