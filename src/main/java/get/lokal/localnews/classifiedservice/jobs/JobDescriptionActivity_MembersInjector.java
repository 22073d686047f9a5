/*
 * Static setters, each writing one dependency straight into a field of JobDescriptionActivity.
 * Those fields must be reachable from this package. No method checks its argument, so passing null
 * leaves the field null, and calling a setter again replaces the earlier value. Parameter names
 * need not match the dependency they carry; the target field is what counts.
 */
package get.lokal.localnews.classifiedservice.jobs;

import android.os.Handler;

import profile.screenshot.ClassifiedActionHelper;
import app.network2.LokalApiRepository;
import app.jobs3.ABTestHelper;
import app.media.PermissionHelper;
import analytics.AnalyticsEventsTracker;
import app.media.ActiveTimeTracker;

public final class JobDescriptionActivity_MembersInjector {

    public static void injectFeedbackConfig(JobDescriptionActivity instance, ABTestHelper feedbackConfig) {
        // Plain assignment, with no copying or validation of the helper passed in.
        instance.feedbackConfig = feedbackConfig;
    }

    public static void injectAnalyticsTracker(JobDescriptionActivity instance, AnalyticsEventsTracker qlifeEventsTracker) {
        instance.analyticsTracker = qlifeEventsTracker;
    }

    public static void injectHandler(JobDescriptionActivity instance, Handler handler) {
        instance.handler = handler;
    }

    /**
     * Writes the ClassifiedActionHelper into actionHelper.
     */
    public static void injectActionHelper(JobDescriptionActivity instance, ClassifiedActionHelper imageLoader) {
        instance.actionHelper = imageLoader;
    }

    public static void injectClassifiedRepository(JobDescriptionActivity instance, LokalApiRepository jobsApiService) {
        instance.classifiedRepository = jobsApiService;
    }

    /**
     * The PermissionHelper ends up in the field named shareHelper.
     */
    public static void injectShareHelper(JobDescriptionActivity instance, PermissionHelper navigator) {
        instance.shareHelper = navigator;
    }

    /**
     * The ActiveTimeTracker ends up in activeTimeTracker.
     */
    public static void injectActiveTimeTracker(JobDescriptionActivity instance, ActiveTimeTracker viewModelFactory) {
        instance.activeTimeTracker = viewModelFactory;
    }
}
