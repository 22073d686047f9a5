/*
 * Static setters that write the two repositories and the analytics tracker straight into the
 * non-private fields of ClassifiedJobReportActivity. The activity reads analytics in onCreate and
 * both repositories when loading and sending, so these setters must have run before then. A null
 * argument is stored as is, without a check.
 */
package get.lokal.localnews.activities.feedback;

import app.network2.ClassifiedFeedbackRepository;
import app.network2.LokalApiRepository;
import analytics.AnalyticsEventsTracker;

public final class ClassifiedJobReportActivityMembersInjector {

    public static void injectFeedbackRepository(ClassifiedJobReportActivity instance,
                                                LokalApiRepository feedbackRepository) {
        instance.feedbackRepository = feedbackRepository;
    }

    public static void injectClassifiedFeedbackRepository(ClassifiedJobReportActivity instance,
                                                          ClassifiedFeedbackRepository
                                                                  classifiedFeedbackRepository) {
        instance.classifiedFeedbackRepository = classifiedFeedbackRepository;
    }

    public static void injectAnalytics(ClassifiedJobReportActivity instance, AnalyticsEventsTracker analytics) {
        instance.analytics = analytics;
    }

}
