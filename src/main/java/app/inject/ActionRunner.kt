/*
 * Adapts SkillSelectionFragment.submitSkills for the held fragment into a no-argument callback.
 */
package app.inject

internal class ActionRunner(private val fragment: SkillSelectionFragment) : Function0<Unit> {
    override fun invoke() {
        this.fragment.submitSkills()
    }
}
