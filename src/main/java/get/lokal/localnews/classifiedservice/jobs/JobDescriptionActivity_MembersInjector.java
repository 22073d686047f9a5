package get.lokal.localnews.classifiedservice.jobs;

import android.os.Handler;

import profile.screenshot.ClassifiedActionHelper;
import app.network2.LokalApiRepository;
import app.jobs3.ABTestHelper;
import app.media.PermissionHelper;
import analytics.AnalyticsEventsTracker;
import app.media.ActiveTimeTracker;

public final class JobDescriptionActivity_MembersInjector {

    public static void injectFeatureFlags(JobDescriptionActivity instance, ABTestHelper feedbackConfig) {
        instance.feedbackConfig = feedbackConfig;
    }

    public static void injectEventTracker(JobDescriptionActivity instance, AnalyticsEventsTracker qlifeEventsTracker) {
        instance.analyticsTracker = qlifeEventsTracker;
    }

    public static void injectMainHandler(JobDescriptionActivity instance, Handler handler) {
        instance.handler = handler;
    }

    public static void injectImageLoader(JobDescriptionActivity instance, ClassifiedActionHelper imageLoader) {
        instance.actionHelper = imageLoader;
    }

    public static void injectApiService(JobDescriptionActivity instance, LokalApiRepository jobsApiService) {
        instance.classifiedRepository = jobsApiService;
    }

    public static void injectNavigator(JobDescriptionActivity instance, PermissionHelper navigator) {
        instance.shareHelper = navigator;
    }

    public static void injectViewModelFactory(JobDescriptionActivity instance, ActiveTimeTracker viewModelFactory) {
        instance.activeTimeTracker = viewModelFactory;
    }
}
