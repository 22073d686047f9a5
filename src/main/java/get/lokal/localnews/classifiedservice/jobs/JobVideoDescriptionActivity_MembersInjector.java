package get.lokal.localnews.classifiedservice.jobs;

import android.os.Handler;

import profile.screenshot.ClassifiedActionHelper;
import app.network2.LokalApiRepository;
import lokal.libraries.common.api.datamodels.classifieds.Classified;

import player.VideoPlayer;
import analytics.AnalyticsEventsTracker;

public final class JobVideoDescriptionActivity_MembersInjector {

    public static void injectEventTracker(JobVideoDescriptionActivity instance, AnalyticsEventsTracker qlifeEventsTracker) {
        instance.analytics = qlifeEventsTracker;
    }

    public static void injectMainHandler(JobVideoDescriptionActivity instance, Handler handler) {
        instance.handler = handler;
    }

    public static void injectImageLoader(JobVideoDescriptionActivity instance, ClassifiedActionHelper imageLoader) {
        instance.adLauncher = imageLoader;
    }

    public static void injectApiService(JobVideoDescriptionActivity instance, LokalApiRepository jobsApiService) {
        instance.apiClient = jobsApiService;
    }

    public static void injectAdapterFactory(JobVideoDescriptionActivity instance, VideoPlayer<Classified> tiktokAdapterFactory) {
        instance.player = tiktokAdapterFactory;
    }
}
