/*
 * Analytics builder callback that writes the captured attempt count as the string field
 * call_permission_attempt, so attempt 3 becomes "3".
 */
package profile.screenshot

import app.analytics2.AnalyticsEventBuilder

class CallPermissionLogger(private val attempt: Int) : Function1<AnalyticsEventBuilder, Unit> {
    fun logCallPermissionAttempt(bundleBuilder: AnalyticsEventBuilder) {
        bundleBuilder.putString("call_permission_attempt", attempt.toString())
    }

    override fun invoke(p1: AnalyticsEventBuilder) {
        logCallPermissionAttempt(p1)
    }
}
