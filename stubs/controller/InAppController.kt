/*
 * Stand-in for the MoEngage in-app SDK (not served here). Per SDK instance it records the payloads handed to it to show, the failures logged
 * for campaigns, and whether web views were found unavailable; it shows nothing by itself.
 */
package controller

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import actions.DismissAction
import app.model.SdkInstance
import model.CampaignPayload

class InAppController private constructor() {

    val shown = mutableListOf<CampaignPayload>()
    val failures = mutableListOf<String>()
    var isWebViewUnavailable = false
        private set

    fun inAppHandler() = this

    fun showInApp(payload: CampaignPayload) {
        shown += payload
    }

    fun logFailure(payload: CampaignPayload, tag: String, reason: String) {
        failures += payload.campaignId + ": " + reason
    }

    fun markWebViewUnavailable(unavailable: Boolean) {
        isWebViewUnavailable = unavailable
    }

    companion object {
        private val controllers = mutableMapOf<String, InAppController>()

        @Synchronized
        @JvmStatic
        fun getControllerForInstance(sdkInstance: SdkInstance) = controllers.getOrPut(sdkInstance.appId) { InAppController() }

        @JvmStatic
        fun getFailureLoggerForInstance(sdkInstance: SdkInstance) = getControllerForInstance(sdkInstance)

        @JvmStatic
        fun getCacheForInstance(sdkInstance: SdkInstance) = getControllerForInstance(sdkInstance)
    }
}

/** Closes an in-app: its view leaves the screen. */
class InAppViewHelper(private val activity: Activity, private val sdkInstance: SdkInstance) {

    fun closeView(view: View, action: DismissAction, payload: CampaignPayload) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
