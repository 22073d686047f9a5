/*
 * Wraps CoreHelper calls for one context and SDK instance: reading the stored OEM token and the
 * SDK enabled state, saving a token under mi_push_token, and setting the push service name.
 */
package app.push.mipush

import android.content.Context
import core.CoreHelper
import app.model.SdkInstance

internal class PushTokenStorage(private val context: Context, private val sdkInstance: SdkInstance) {

    fun getStoredToken(): String = CoreHelper.getPushTokens(context, sdkInstance).oemToken()

    fun isPushEnabled(): Boolean = CoreHelper.getSdkStatus(context, sdkInstance).isEnabled()

    fun setPushService(serviceName: String) {
        CoreHelper.setPushService(context, sdkInstance, serviceName)
    }

    fun saveToken(pushToken: String) {
        CoreHelper.savePushToken(context, sdkInstance, "mi_push_token", pushToken)
    }
}
