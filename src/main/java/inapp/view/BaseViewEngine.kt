package inapp.view

import android.app.Activity
import utils.InAppTag
import app.model.SdkInstance
import controller.InAppController
import model.CampaignPayload
import model.ViewCreationMeta

/**
 * Base view engine class contains common methods that are used by the different type of in-app view
 * engines.
 */
abstract class BaseViewEngine(
    private val activity: Activity,
    private val campaignPayload: CampaignPayload,
    private val viewCreationMeta: ViewCreationMeta
) {
    /**
     * The activity that is showing the in-app view.
     */
    open fun getActivity(): Activity {
        return activity
    }

    /**
     * The campaign payload for which in-app view is created.
     */
    open fun getCampaignPayload(): CampaignPayload {
        return campaignPayload
    }

    /**
     * Reports in-app failure event.
     */
    fun reportFailure(payload: CampaignPayload, reason: String, sdkInstance: SdkInstance) {
        // The failure is logged through the logger of the given SDK instance, so the same payload
        // can be reported under different instances.
        InAppController.getFailureLoggerForInstance(sdkInstance).logFailure(payload, InAppTag.tag(), reason)
    }
}
