/*
 * Builds a new analytics tracker bound to the shared event category on each call, so it can be
 * passed to lazy.
 */
package app.component

import app.analytics4.BundleKeys
import analytics.AnalyticsEventsTracker

internal object AnalyticsTrackerFactory : () -> AnalyticsEventsTracker {
    override fun invoke(): AnalyticsEventsTracker = AnalyticsEventsTracker(BundleKeys.EVENT_CATEGORY)
}
