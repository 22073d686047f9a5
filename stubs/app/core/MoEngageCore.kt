/*
 * Stand-in for the MoEngage SDK's core (instance registry and per-instance controller; SDK not served
 * here). An instance is registered once the app initialises MoEngage; the controller hands what it is
 * given to the MoEngage stand-in (com.moengage.core.analytics.MoEAnalyticsHelper), which keeps it in memory.
 */
package app.core

import android.content.Context
import app.model.SdkInstance
import app.model.UserAttribute
import com.moengage.core.MoEngage
import com.moengage.core.Properties
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.moengage.core.model.AppStatus

object SdkInstanceRegistry {

    fun getInstance(appId: String): SdkInstance? =
        getDefaultInstance()?.takeIf { it.appId == appId }

    fun getDefaultInstance(): SdkInstance? = MoEngage.getDefaultInstance()?.let { SdkInstance(it.appId) }
}

object AnalyticsWrapper {

    fun getController(sdkInstance: SdkInstance) = CoreController(sdkInstance)
}

class CoreController(private val sdkInstance: SdkInstance) {

    fun setUserAttribute(context: Context, attribute: UserAttribute) = sendUserAttribute(context, attribute)

    fun setUniqueIdAttribute(context: Context, attribute: UserAttribute) = sendUserAttribute(context, attribute)

    fun sendUserAttribute(context: Context, attribute: UserAttribute) =
        MoEAnalyticsHelper.INSTANCE.setUserAttribute(context, attribute.name, attribute.value, sdkInstance.appId)

    fun setUserStatus(context: Context, status: AppStatus) = MoEAnalyticsHelper.INSTANCE.setAppStatus(context, status)

    fun trackEvent(context: Context, eventName: String, properties: Properties) =
        MoEAnalyticsHelper.INSTANCE.trackEvent(context, eventName, properties, sdkInstance.appId)
}
