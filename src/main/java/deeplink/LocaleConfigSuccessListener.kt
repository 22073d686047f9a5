/*
 * The same logging-only Boolean callback, here with the locale-config message and public
 * visibility.
 */
package deeplink

import app.navigation.Logger

object LocaleConfigSuccessListener : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        Logger.logDebug("debug_demo : RemoteConfigHelper", "initFirebaseLocaleConfig() called addOnSuccessListener")
    }
}
