package get.lokal.localnews.classifiedservice.jobs;

import inject.MembersInjector;
import analytics.AnalyticsEventsTracker;

public final class JobsPromotedListActivity_MembersInjector implements MembersInjector<JobsPromotedListActivity> {

    public static void injectEventTracker(JobsPromotedListActivity instance, AnalyticsEventsTracker eventsTracker) {
        instance.analyticsTracker = eventsTracker;
    }
}
