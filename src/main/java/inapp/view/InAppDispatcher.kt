/*
 * Hands a campaign payload to the in-app handler of the controller belonging to the given SDK
 * instance.
 */
package inapp.view

import app.model.SdkInstance
import controller.InAppController
import model.CampaignPayload

internal class InAppDispatcher {

    internal fun dispatchPayload(sdkInstance: SdkInstance,payload:CampaignPayload){

        InAppController.getControllerForInstance(sdkInstance)
            .inAppHandler()
            .showInApp(payload)

    }

}
