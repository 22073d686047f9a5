/*
 * Reads "is_auth" from preferences anew on every access of isAuthenticated, never caching it.
 */
package app.setup

import android.content.Context
import lokal.libraries.common.utils.PrefUtils

/**
 * Reads the stored authentication flag.
 * */
class LoginHelper (private val context: Context) {

    val isAuthenticated: Boolean get() = PrefUtils.getBoolean(context,
        "is_auth")
}
