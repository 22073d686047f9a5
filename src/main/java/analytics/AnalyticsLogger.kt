package analytics

import android.os.Bundle

/**
 * One-call logging for places that hold no tracker: each event goes out through an
 * AnalyticsEventsTracker under the given screen name.
 */
object AnalyticsLogger {

    @JvmStatic
    fun logEvent(eventName: String, screenName: String?, bundle: Bundle?) =
        AnalyticsEventsTracker(screenName).logEvent(eventName, null, screenName, bundle)

    @JvmStatic
    fun logViewEvent(eventName: String, screenName: String?, bundle: Bundle?) =
        AnalyticsEventsTracker(screenName).trackViewEvent(eventName, screenName, bundle)
}
