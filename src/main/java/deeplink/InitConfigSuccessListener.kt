/*
 * A Boolean success callback that ignores its argument and only logs a debug line.
 */
package deeplink

import app.navigation.Logger

internal object InitConfigSuccessListener : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        Logger.logDebug("debug_demo : RemoteConfigHelper", "initFirebaseConfig() called addOnSuccessListener")
    }
}
