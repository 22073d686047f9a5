/*
 * Starts the MoEngage SDK once MoEngage is switched on and the user may get its pushes.
 */
package analytics

import app.media.NetworkStateUtils
import core.AppContextHolder
import lokal.libraries.common.utils.PrefUtils

object MoEngageInitializer {

    @JvmStatic
    fun initSdkIfAllowed() {
        val context = AppContextHolder.appContext ?: return
        if (NetworkStateUtils.isMoEngageEnabled(context) &&
            PrefUtils.getBoolean(context, "is_eligible_for_moe_push", false) == true
        ) {
            MoEngageTracker(context).setUp2()
        }
    }
}
