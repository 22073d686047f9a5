/*
 * Acts as a dialog callback that ignores the dialog it receives and triggers a back press through
 * the host activity's OnBackPressedDispatcher, so the same back handling runs as for the system
 * back gesture.
 */
package app.inject

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import app.component.SimpleTitleDialog

class BackPressDispatcherCallback internal constructor(
    private val fragment: RoleSelectionFragment
) :
    Function1<SimpleTitleDialog, Unit> {
    override fun invoke(simpleTitleDialog: SimpleTitleDialog) {
        val componentActivity: ComponentActivity? = fragment.activity
        var onBackPressedDispatcher: OnBackPressedDispatcher? = null
        // A detached fragment has no activity, so the dispatcher stays null and the call does
        // nothing instead of throwing.
        if (componentActivity != null) {
            onBackPressedDispatcher = componentActivity.onBackPressedDispatcher
        }
        onBackPressedDispatcher?.onBackPressed()
    }
}
