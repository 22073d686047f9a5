/*
 * Holds the push token and an eligibility callback in process memory for the whole app.
 * enableMoePush saves the eligibility flag, then runs the callback through notifyPushEligible and
 * asks the SDK initializer to start.
 */
package lokal.libraries.common.utils

import android.content.Context
import analytics.MoEngageInitializer
import app.media.NetworkStateUtils
import app.ads.loading.AdFlagsHolder

object MoePushManager {

    /**
     * Kept only in memory, so it is lost when the process ends.
     */
    private var pushToken: String? = null
    private var onEligibleCallback: (() -> Unit)? = null

    fun getPushToken(): String? = pushToken

    fun notifyPushEligible(context: Context) {
        // The callback is skipped while an ad is loaded or the network is down; otherwise it runs
        // on the caller's thread.
        if( AdFlagsHolder.isAdLoaded ||
            !NetworkStateUtils.isNetworkAvailable(context)){
            return
        }
        onEligibleCallback?.invoke()
    }

    fun setOnEligibleCallback(callback: (() -> Unit)?) {
        onEligibleCallback = callback
    }

    fun setPushToken(token: String?) {
        pushToken = token
    }

    fun enableMoePush(context: Context) {
        PrefUtils.putBoolean(
            context,
            "is_eligible_for_moe_push",
            true
        )
        notifyPushEligible(context)
        MoEngageInitializer.initSdkIfAllowed()
    }
}
