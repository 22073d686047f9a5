/*
 * Initialises MoEngage for an app id, running the start-up task while the SDK is not yet enabled.
 */
package app.moengage

import com.moengage.core.MoESdkStateHelper

object MoEngageClient {

    var appId: String? = null
        private set

    fun initialize(appId: String, startupTask: Runnable) {
        this.appId = appId
        if (!MoESdkStateHelper.isSdkEnabled()) {
            startupTask.run()
        }
    }
}
