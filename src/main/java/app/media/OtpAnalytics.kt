/*
 * Records that the server accepted a request to text the user an OTP.
 */
package app.media

import analytics.AnalyticsLogger

object OtpAnalytics {
    fun track() = AnalyticsLogger.logEvent("otp_sent", "login_screen", null)
}
