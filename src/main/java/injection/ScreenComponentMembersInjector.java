/*
 * Field setters for AfterCallFeedbackFragment: they assign the analytics tracker, and the
 * FeedbackService into jobFeedbackRepo, directly with no checks, so a null argument is stored as
 * given.
 */
package injection;


import analytics.AnalyticsEventsTracker;

import app.jobs.repository.FeedbackService;

public final class ScreenComponentMembersInjector {
    public static void injectTracker(AfterCallFeedbackFragment instance, AnalyticsEventsTracker tracker) {
        instance.analyticsEventsTracker = tracker;
    }

    public static void injectFeedbackService(AfterCallFeedbackFragment instance, FeedbackService feedbackService) {
        instance.jobFeedbackRepo = feedbackService;
    }
}
