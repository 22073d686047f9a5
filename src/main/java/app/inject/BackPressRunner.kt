/*
 * Adapts a no-argument callback so that invoking it runs the fragment's submitFromBack.
 */
package app.inject

internal class BackPressRunner(val fragment: SkillSelectionFragment) : () -> Unit {
    override fun invoke() {
      fragment.submitSkills()
    }
  }
