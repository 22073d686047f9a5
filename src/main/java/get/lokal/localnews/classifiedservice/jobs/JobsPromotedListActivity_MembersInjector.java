package get.lokal.localnews.classifiedservice.jobs;

import analytics.AnalyticsEventsTracker;

public final class JobsPromotedListActivity_MembersInjector {

    public static void injectEventTracker(JobsPromotedListActivity instance, AnalyticsEventsTracker eventsTracker) {
        instance.analyticsTracker = eventsTracker;
    }
}
