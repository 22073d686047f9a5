/*
 * Assigns the repository and the analytics tracker directly into the non-private fields of
 * FeedbackActivity. The activity reads both from onCreate and its click handlers, so these setters
 * must run first.
 */
package get.lokal.localnews.activities.feedback;

import app.network2.LokalApiRepository;
import analytics.AnalyticsEventsTracker;

public final class FeedbackActivityMembersInjector {

    public static void injectFeedbackRepository(FeedbackActivity instance,
                                                LokalApiRepository feedbackRepository) {
        instance.feedbackRepository = feedbackRepository;
    }

    public static void injectAnalytics(FeedbackActivity instance, AnalyticsEventsTracker analytics) {
        instance.analytics = analytics;
    }

}
