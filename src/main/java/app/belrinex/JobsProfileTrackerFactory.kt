/*
 * Builds a new AnalyticsEventsTracker with the fixed argument jobs_profile on every call.
 */
package app.belrinex

import analytics.AnalyticsEventsTracker

internal object JobsProfileTrackerFactory : () -> AnalyticsEventsTracker {
    override fun invoke(): AnalyticsEventsTracker {
        return AnalyticsEventsTracker("jobs_profile")
    }
}
