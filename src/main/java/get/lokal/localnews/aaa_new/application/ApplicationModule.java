package get.lokal.localnews.aaa_new.application;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import javax.inject.Provider;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.qualifiers.ApplicationContext;

import analytics.AdjustTool;
import analytics.AnalyticsEventsTracker;
import analytics.FacebookTool;
import analytics.FirebaseTool;
import analytics.MixpanelTool;
import analytics.MoEngageTracker;
import analytics.SegmentAnalyticsTracker;
import analytics.SmartlookAnalyticsTracker;
import app.ads.VideoCacheProvider;
import app.network2.LokalApiRepository;
import app.tracking.TrackingClient;
import deeplink.DeeplinkHelper;
import deeplink.RemoteConfigHelper;
import lokal.libraries.common.helper.admanager.AppOpenAdManager;
import lokal.libraries.common.helper.admanager.interstitial.InterstitialAdsHelper;
import telemetry.cache.VideoNetworkSampleInterceptor;

/**
 * The application-wide bindings behind the injected fields: one instance per process of each
 * service that holds state, a new event tracker per field.
 */
@Module
final class ApplicationModule {

    private ApplicationModule() {
    }

    @Provides
    static AnalyticsEventsTracker analyticsEventsTracker() {
        return new AnalyticsEventsTracker();
    }

    @Provides
    static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    @Provides
    @Singleton
    static LokalApiRepository lokalApiRepository(@ApplicationContext Context context) {
        return new LokalApiRepository(context);
    }

    @Provides
    @Singleton
    static RemoteConfigHelper remoteConfigHelper(@ApplicationContext Context context) {
        return new RemoteConfigHelper(context);
    }

    @Provides
    @Singleton
    static VideoCacheProvider videoCacheProvider(@ApplicationContext Context context) {
        return new VideoCacheProvider(context, new VideoNetworkSampleInterceptor(context));
    }

    @Provides
    @Singleton
    static InterstitialAdsHelper interstitialAdsHelper(@ApplicationContext Context context,
            Handler handler, AnalyticsEventsTracker tracker) {
        return new InterstitialAdsHelper(context, handler, tracker);
    }

    @Provides
    @Singleton
    static AppOpenAdManager appOpenAdManager(@ApplicationContext Context context) {
        return new AppOpenAdManager(context);
    }

    @Provides
    @Singleton
    static TrackingClient trackingClient(@ApplicationContext Context context,
            FirebaseTool firebaseTool, FacebookTool facebookTool, MixpanelTool mixpanelTool,
            Provider<MoEngageTracker> moEngageProvider, AdjustTool adjustTool,
            SmartlookAnalyticsTracker smartLookTool, SegmentAnalyticsTracker segmentTool) {
        return new TrackingClient(context, firebaseTool, facebookTool, mixpanelTool,
                moEngageProvider, adjustTool, smartLookTool, segmentTool);
    }

    @Provides
    @Singleton
    static DeeplinkHelper deeplinkHelper(@ApplicationContext Context context,
            TrackingClient analytics, AnalyticsEventsTracker eventTracker,
            LokalApiRepository locationRepository) {
        return new DeeplinkHelper(context, analytics, eventTracker, locationRepository);
    }
}
