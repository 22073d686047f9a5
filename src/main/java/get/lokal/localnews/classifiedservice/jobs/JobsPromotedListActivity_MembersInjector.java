/*
 * Static setter that writes the given AnalyticsEventsTracker straight into
 * JobsPromotedListActivity's field.
 */
package get.lokal.localnews.classifiedservice.jobs;

import analytics.AnalyticsEventsTracker;

public final class JobsPromotedListActivity_MembersInjector {

    public static void injectAnalyticsEventsTracker(JobsPromotedListActivity instance, AnalyticsEventsTracker eventsTracker) {
        instance.analyticsEventsTracker = eventsTracker;
    }
}
