/*
 * Fills an analytics builder with call context, writing "yes" or "no" for whether a direct call is
 * being made and for whether permission was granted earlier.
 */
package profile.screenshot

import app.analytics2.AnalyticsEventBuilder

class CallAnalyticsLogger(private val performingDirectCall: Boolean, private val earlierPermissionGranted: Boolean,
                          private val helper: ClassifiedActionHelper) : Function1<AnalyticsEventBuilder, Unit> {
    fun logCallAnalytics(bundleBuilder: AnalyticsEventBuilder) {
        val directCall = if (performingDirectCall) "yes" else "no"
        bundleBuilder.putString("performing_direct_call", directCall)
        val earlierGranted = if (earlierPermissionGranted) "yes" else "no"
        bundleBuilder.putString("earlier_permission_granted", earlierGranted)
        // Only when permission was not granted earlier does this add the stored
        // call_permission_counter, read as 0 when the preference is missing, so that case logs
        // "0".
        if (!earlierPermissionGranted) bundleBuilder.putString("call_permission_attempt", helper.sharedPrefHelper.getInt("call_permission_counter", 0).toString())
    }

    override fun invoke(p1: AnalyticsEventBuilder) {
        logCallAnalytics(p1)
    }
}
