/*
 * Static setters that write each injected dependency straight into a field of an
 * ArticleFeedActivity, one field per method, replacing any earlier value. They cover the five
 * @Inject fields: analyticsLogger, remoteConfig, postsRepository, classifiedsRepository and
 * impressionTracker. Because onDestroy and the fetch paths read those fields, the setters must run
 * before the activity starts loading.
 */
package get.lokal.localnews.activities;

import app.network2.AdsRetrofitClient;
import app.network2.LokalApiRepository;

import repository.NotificationRepository;

import ads.AdMediaConfig;
import recommendation.ads.RecommendationAdManager;

public final class ArticleFeedMembersInjector {

    public static void setAnalyticsLogger(ArticleFeedActivity instance, RecommendationAdManager analyticsLogger) {
        instance.analyticsLogger = analyticsLogger;
    }

    public static void setRemoteConfig(ArticleFeedActivity instance, AdMediaConfig remoteConfig) {
        instance.remoteConfig = remoteConfig;
    }

    public static void setClassifiedsRepository(ArticleFeedActivity instance, LokalApiRepository classifiedsRepository) {
        instance.classifiedsRepository = classifiedsRepository;
    }

    public static void setPostsRepository(ArticleFeedActivity instance, AdsRetrofitClient postsRepository) {
        instance.postsRepository = postsRepository;
    }

    public static void setImpressionTracker(ArticleFeedActivity instance, NotificationRepository impressionTracker) {
        instance.impressionTracker = impressionTracker;
    }
}
