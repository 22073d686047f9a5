/*
 * Reports the user as logged out unless the stored "is_auth" preference is true.
 */
package app.auth

import android.content.Context
import lokal.libraries.common.utils.PrefUtils

object AuthStatus {
    @JvmStatic
    fun isLoggedOut(context: Context): Boolean {
        return !PrefUtils.getBoolean(context, "is_auth", false)
    }
}
