/*
 * Static setters that assign the two repositories and the analytics tracker directly to the fields
 * of a ClassifiedFeedbackActivity instance. These assignments are made from this class in the same
 * package, so the target fields must not be made private. Each setter overwrites any existing
 * value and does not check for null.
 */
package get.lokal.localnews.activities.feedback;

import app.network2.ClassifiedFeedbackRepository;
import app.network2.LokalApiRepository;
import analytics.AnalyticsEventsTracker;

public final class ClassifiedFeedbackActivityMembersInjector {

    public static void injectFeedbackRepository(ClassifiedFeedbackActivity instance,
                                                LokalApiRepository feedbackRepository) {
        instance.feedbackRepository = feedbackRepository;
    }

    public static void injectClassifiedFeedbackRepository(ClassifiedFeedbackActivity instance,
                                                          ClassifiedFeedbackRepository classifiedFeedbackRepository) {
        instance.buyAndSellFeedbackRepository = classifiedFeedbackRepository;
    }

    public static void injectAnalytics(ClassifiedFeedbackActivity instance, AnalyticsEventsTracker analytics) {
        instance.analytics = analytics;
    }

}
