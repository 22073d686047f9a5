package prefs

import android.content.Context
import lokal.libraries.common.utils.PrefUtils

/** The stored state of the user's account-deletion request (1 while requested, 0 when it failed). */
object AccountPrefs {

    fun setDeleteAccountState(context: Context, state: Int) {
        PrefUtils.putInt(context, "delete_account_state", state)
    }
}
