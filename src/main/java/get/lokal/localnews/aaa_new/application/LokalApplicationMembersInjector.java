/*
 * Static setters that each write one injected dependency straight into a LokalApplication field,
 * so those fields must be visible within this package; nothing checks for null, and a second call
 * simply overwrites the earlier value.
 */
package get.lokal.localnews.aaa_new.application;

import app.ads.VideoCacheProvider;
import app.network2.LokalApiRepository;
import app.tracking.TrackingClient;

import deeplink.RemoteConfigHelper;

import lokal.libraries.common.helper.admanager.AppOpenAdManager;
import lokal.libraries.common.helper.admanager.interstitial.InterstitialAdsHelper;

import analytics.AnalyticsEventsTracker;

public final class LokalApplicationMembersInjector {
  public static void injectAppOpenAdManager(LokalApplication instance,
      AppOpenAdManager appOpenAdManager) {
    instance.appOpenAdManager = appOpenAdManager;
  }

  public static void injectAppHelper(LokalApplication instance, VideoCacheProvider appHelper) {
    instance.appHelper = appHelper;
  }

  public static void injectInterstitialAds(LokalApplication instance,
      InterstitialAdsHelper interstitialAds) {
    instance.interstitialAds = interstitialAds;
  }

  /**
   * Field and parameter are named for token management but hold an LokalApiRepository; keep names
   * aligned with LokalApplication's field, not the type.
   */
  public static void injectFirebaseTokenManager(LokalApplication instance,
      LokalApiRepository firebaseTokenManager) {
    instance.firebaseTokenManager = firebaseTokenManager;
  }

  public static void injectLanguageManager(LokalApplication instance,
      RemoteConfigHelper languageManager) {
    instance.languageManager = languageManager;
  }

  /**
   * The parameter is named for a lifecycle observer but the value lands in appStateManager; when
   * renaming, follow the field, not the parameter.
   */
  public static void injectLifecycleObserver(LokalApplication instance,
      TrackingClient lifecycleObserver) {
    instance.appStateManager = lifecycleObserver;
  }

  public static void injectAnalyticsTracker(LokalApplication instance,
      AnalyticsEventsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
