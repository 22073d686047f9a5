/*
 * Lazily builds a LanguageSwitchHostDialog through its factory with the given title and message,
 * attaching the action through a ConsentCallback.
 */
package profile.screenshot

import androidx.fragment.app.DialogFragment as c_2
import app.hilt.fragments.LanguageSwitchHostDialog

class ConsentDialogProvider(private val title: String, private val message: String, private val action: Function0<Unit>) :
    Function0<c_2> {
    override fun invoke(): c_2 {
        return LanguageSwitchHostDialog.newInstance(ConsentCallback(action), title, message)
    }
}
