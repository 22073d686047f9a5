/*
 * Accepts a Mi push token and, when it differs from the stored OEM token, registers an OEM token
 * with the core SDK, saves it and sets MI_PUSH as the push service. It returns early when the SDK
 * is disabled, the manufacturer is not exactly Xiaomi, or the token is blank.
 */
package app.push.mipush

import android.content.Context
import core.CoreHelper
import device.DeviceUtils
import app.model.SdkInstance
import sdk.TokenType

internal class MiPushTokenHandler(private val sdkInstance: SdkInstance) {
    private val tag = "MiPush_6.2.1_MiPushController"
    /**
     * Guards the compare-and-save so two calls on this handler cannot both see the old token and
     * register twice.
     */
    private val lock = Any()

    /**
     * Receives the mi push token and stores it locally.
     *
     * @param token The mi push token received.
     */
    fun processPushToken(context: Context, token: String) {
        val storage = ControllerRegistry.getTokenStorage(context, sdkInstance)
        if (!storage.isPushEnabled()) {
            return
        }

        if (DeviceUtils.getManufacturer() != "Xiaomi") {
            sdkInstance.logger.log(2) {
                "$tag passPushToken() : Not a Xiaomi device, rejecting Mi token."
            }
            return
        }

        synchronized(lock) {

            sdkInstance.logger.log {
                "$tag processPushToken() : Token: $token"
            }

            if (token.isBlank()) {
                return
            }
            val existingToken = storage.getStoredToken()

            // An equal token skips registration; a new one is registered first, then saved along
            // with the service name.
            if (token != existingToken) {
                sdkInstance.logger.log {
                    "$tag processPushToken() : Will try to send token to server. Token: $token"
                }
                CoreHelper.registerToken(context, sdkInstance, TokenType.OEM_TOKEN)
                storage.saveToken(token)
                storage.setPushService("MI_PUSH")
            } else {
                sdkInstance.logger.log {
                    "$tag processPushToken() : Token already sent to server. Need not resend again."
                }
            }
        }
    }
}
