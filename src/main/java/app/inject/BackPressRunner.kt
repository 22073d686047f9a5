/*
 * Adapts a no-argument callback so that invoking it runs the fragment's submitFromBack.
 */
package app.inject

internal class BackPressRunner(val fragment: AddRoleFragment) : () -> Unit {
    override fun invoke() {
      fragment.submitSelections()
    }
  }
