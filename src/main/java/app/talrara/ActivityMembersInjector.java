/*
 * Writes dependencies into a ClassifiedFragment through static setters, one per field, each a bare
 * assignment with no null check and no return value. Field names and parameter types do not line
 * up: adapterConfig takes a PermissionHelper, jobsEventBus a LokalApiRepository and userPrefs an
 * ABTestHelper. The type in each signature, not the field name, therefore tells what a field
 * holds. The setters touch separate fields, so the order in which they are called does not matter.
 */
package app.talrara;

import app.ads2.AdMobHelper;
import analytics.AnalyticsEventsTracker;
import app.jobs3.ABTestHelper;
import app.network2.AdsRetrofitClient;
import app.network2.ClassifiedFeedbackRepository;
import app.network2.LokalApiRepository;
import app.media.PermissionHelper;

import profile.screenshot.ClassifiedActionHelper;


import recommendation.ads.RecommendationAdManager;

public final class ActivityMembersInjector {

  public static void injectAdapterConfig(ClassifiedFragment instance,
      PermissionHelper adapterConfig) {
    instance.callSettings = adapterConfig;
  }

  public static void injectShareTracker(ClassifiedFragment instance, AdsRetrofitClient shareTracker) {
    instance.feedRepository = shareTracker;
  }

  public static void injectAdsTracker(ClassifiedFragment instance,
      ClassifiedFeedbackRepository adsTracker) {
    instance.jobsRepository = adsTracker;
  }

  public static void injectJobsEventBus(ClassifiedFragment instance,
      LokalApiRepository jobsEventBus) {
    instance.classifiedRepository = jobsEventBus;
  }

  public static void injectCardActions(ClassifiedFragment instance,
      ClassifiedActionHelper cardActions) {
    instance.jobActionHandler = cardActions;
  }

  public static void injectAnimationHelper(ClassifiedFragment instance,
      AdMobHelper animationHelper) {
    instance.configProvider = animationHelper;
  }

  public static void injectAnalytics(ClassifiedFragment instance,
      AnalyticsEventsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectAnalyticsHelper(ClassifiedFragment instance,
      RecommendationAdManager analyticsHelper) {
    // analyticsHelper holds a RecommendationAdManager, separate from the AnalyticsEventsTracker
    // stored in analytics.
    instance.userRepository = analyticsHelper;
  }

  public static void injectUserPrefs(ClassifiedFragment instance, ABTestHelper userPrefs) {
    instance.remoteConfig = userPrefs;
  }
}
