/*
 * Turns a dialog callback into a back press on the fragment's host activity; the dialog passed in
 * is never used.
 */
package app.inject

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import app.component.SimpleTitleDialog

internal class BackPressedHandler(private val fragment: AddRoleFragment) :
    Function1<SimpleTitleDialog, Unit> {
    override fun invoke(dialog: SimpleTitleDialog) {
        val activity: ComponentActivity? = this.fragment.activity
        // When the fragment has no activity, the callback does nothing and throws nothing.
        if (activity != null) {
            val onBackPressedDispatcher: OnBackPressedDispatcher? = activity.onBackPressedDispatcher
            onBackPressedDispatcher?.onBackPressed()
        }
    }
}
