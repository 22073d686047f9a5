/*
 * Stand-in for the MoEngage SDK's core helper (SDK not served here). Push tokens, the push service
 * and preferences are kept per SDK instance in its preferences file; a token registration with the
 * MoEngage server is recorded in registeredTokens and nothing is sent. Accounts count as enabled.
 */
package core

import android.content.Context
import app.model.SdkInstance
import model.AccountStatus
import sdk.TokenType

object CoreHelper {

    /** Token registrations asked of the (absent) MoEngage server, in order. */
    val registeredTokens = mutableListOf<TokenType>()

    private fun prefs(context: Context, sdkInstance: SdkInstance) =
        context.getSharedPreferences("moe_" + sdkInstance.appId, Context.MODE_PRIVATE)

    fun getPushTokens(context: Context, sdkInstance: SdkInstance): PushTokens = prefs(context, sdkInstance).let {
        PushTokens(it.getString("registration_id", null), it.getString("mi_push_token", "") ?: "")
    }

    fun getSdkStatus(context: Context, sdkInstance: SdkInstance) = AccountStatus(true)

    fun getAccountStatus(context: Context, sdkInstance: SdkInstance) = AccountStatus(true)

    fun storePreference(context: Context, sdkInstance: SdkInstance, key: String, value: String) {
        prefs(context, sdkInstance).edit().putString(key, value).apply()
    }

    fun savePushToken(context: Context, sdkInstance: SdkInstance, key: String, token: String) =
        storePreference(context, sdkInstance, key, token)

    fun setPushService(context: Context, sdkInstance: SdkInstance, serviceName: String) =
        storePreference(context, sdkInstance, "push_service", serviceName)

    @Synchronized
    fun registerToken(context: Context, sdkInstance: SdkInstance, tokenType: TokenType) {
        registeredTokens += tokenType
    }
}

/** The instance's stored push tokens: the FCM token, and the OEM (Mi push) token ("" when none). */
class PushTokens(val pushToken: String?, private val oemToken: String) {
    fun oemToken() = oemToken
}
