/*
 * Field setters for FeedbackFragment: one stores the analytics tracker and the other stores the
 * FeedbackService in jobFeedbackRepo, each by direct assignment with no checks.
 */
package injection;


import analytics.AnalyticsEventsTracker;

import app.jobs.repository.FeedbackService;

public final class FragmentComponentMembersInjector {
    public static void injectTracker(FeedbackFragment instance, AnalyticsEventsTracker tracker) {
        instance.analyticsEventsTracker = tracker;
    }

    public static void injectFeedbackService(FeedbackFragment instance, FeedbackService feedbackService) {
        instance.jobFeedbackRepo = feedbackService;
    }
}
