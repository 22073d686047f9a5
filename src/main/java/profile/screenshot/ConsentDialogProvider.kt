/*
 * Lazily builds a LanguageSwitchHostDialog through its factory with the given title and message,
 * attaching the action through a ConsentCallback.
 */
package profile.screenshot

import androidx.fragment.app.DialogFragment
import app.hilt.fragments.LanguageSwitchHostDialog

class ConsentDialogProvider(private val title: String, private val message: String, private val action: Function0<Unit>) :
    Function0<DialogFragment> {
    override fun invoke(): DialogFragment {
        return LanguageSwitchHostDialog.newInstance(ConsentCallback(action), title, message)
    }
}
