/*
 * Static setters, each assigning one dependency directly to a field of
 * JobVideoDescriptionActivity. The fields must be visible from this package. Nothing is checked or
 * copied, so a null argument leaves the field null. Parameter names need not describe the value
 * passed; the target field shows what each setter sets.
 */
package get.lokal.localnews.classifiedservice.jobs;

import android.os.Handler;

import profile.screenshot.ClassifiedActionHelper;
import app.network2.LokalApiRepository;
import lokal.libraries.common.api.datamodels.classifieds.Classified;

import player.PlayerManager;
import analytics.AnalyticsEventsTracker;

public final class JobVideoDescriptionActivity_MembersInjector {

    public static void injectAnalyticsEventsTracker(JobVideoDescriptionActivity instance, AnalyticsEventsTracker qlifeEventsTracker) {
        instance.analyticsEventsTracker = qlifeEventsTracker;
    }

    public static void injectHandler(JobVideoDescriptionActivity instance, Handler handler) {
        instance.handler = handler;
    }

    public static void injectJobApplyHelper(JobVideoDescriptionActivity instance, ClassifiedActionHelper imageLoader) {
        // Stores the ClassifiedActionHelper in jobApplyHelper.
        instance.jobApplyHelper = imageLoader;
    }

    public static void injectLokalApiRepository(JobVideoDescriptionActivity instance, LokalApiRepository jobsApiService) {
        instance.lokalApiRepository = jobsApiService;
    }

    public static void injectExoPlayerProvider(JobVideoDescriptionActivity instance, PlayerManager<Classified> tiktokAdapterFactory) {
        // The player manager is typed to Classified items and is stored in exoPlayerProvider.
        instance.exoPlayerProvider = tiktokAdapterFactory;
    }
}
