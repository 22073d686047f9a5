/*
 * Runs RoleSelectionFragment.onSubmitConfirmed with the stored fragment each time it is invoked.
 */
package app.inject

class BackPressAction internal constructor(
    private val fragment: RoleSelectionFragment
) :
    Function0<Unit> {
    override fun invoke() {
        fragment.submitSelectedRoles()
    }
}
