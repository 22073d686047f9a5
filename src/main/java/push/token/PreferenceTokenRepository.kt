/*
 * Reads the push token and account status through core helpers for one context and SDK instance. A
 * new token is written through the same helper as the "registration_id" preference.
 */
package push.token

import android.content.Context
import core.CoreHelper as CoreDataHelper
import model.AccountStatus
import app.model.SdkInstance

internal class PreferenceTokenRepository(
    private val context: Context,
    private val sdkInstance: SdkInstance
) : TokenRepository {

    override fun getToken(): String? = CoreDataHelper.getPushTokens(context, sdkInstance).pushToken

    override fun getPushAccount(): AccountStatus = CoreDataHelper.getAccountStatus(context, sdkInstance)

    override fun setToken(token: String) {
        CoreDataHelper.storePreference(context, sdkInstance, "registration_id", token)
    }
}
