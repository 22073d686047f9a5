/*
 * Dialog callback that ignores its dialog argument and forwards a back press to the host
 * activity's dispatcher, doing nothing while detached.
 */
package app.inject

import app.component.SimpleTitleDialog

internal class BackPressedDispatcherCallback(private val fragment: SkillSelectionFragment) : (SimpleTitleDialog) -> Unit {
    override fun invoke(it: SimpleTitleDialog) {
      fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
  }
