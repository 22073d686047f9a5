/*
 * Supplies the application component's Dagger bindings: analytics trackers, ad helpers,
 * repositories, Retrofit clients, API services and small helpers. Methods marked @Singleton build
 * one instance for the component's lifetime. Unscoped ones run on every injection, so trackers,
 * interceptors and handlers are new each time. Four job Retrofit bindings start from a named
 * Retrofit and pass through withJobAdapters to swap its converter. Two DelegateFeature bindings go
 * into a class-keyed map. The nested ActivityBindings module builds per-screen helpers from the
 * current Activity.
 */
package get.lokal.localnews.aaa_new.application;

import android.Manifest;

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
import android.app.Activity;
import androidx.activity.ComponentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import javax.inject.Named;

import ads.AdMediaConfig;
import app.ads.FirebaseSignInHelper;
import app.ads2.AdMobHelper;
import app.auth.ActionDeepLinkHandler;
import app.auth.DeepLinkHandler;
import app.data.CommonApiClientCreator;
import app.data.PreferencesStore;
import app.data.repo.SendOtpRepo;
import app.data.repo.ServerLoginRepo;
import app.feed2.UrlOpener;
import app.jobs3.ApiHolder;
import app.jobs3.JobsSharedPrefHelper;
import app.jobs3.MediaModuleWithLiveDataCallAdapter;
import app.jobs3.MediaModuleWithRxCallAdapter;
import app.jobs3.MediaModuleWithoutInterceptors;
import app.media.ActiveTimeTracker;
import app.media.AppConfig;
import app.media.PermissionHelper;
import app.network2.AdsRetrofitClient;
import app.network2.ClassifiedFeedbackRepository;
import app.network2.ServiceRegistry;
import app.retry.JsonContentTypeInterceptor;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import jobprofile.viewmodel.JobProfileRefreshFeature;
import app.analytics.JobAnalyticsTracker;
import kotlinx.coroutines.CoroutineDispatcher;
import lokal.libraries.common.viewmodel.DelegateFeature;
import usecase.JobProfileUseCase;
import app.retry.JwtAuthInterceptor;
import app.retry.RetryInterceptor;
import app.setup.DeviceStateChecker;
import app.setup.GeoLocationHelper;
import app.setup.LoginHelper;
import app.setup.UrlHandler;
import app.tracking2.GalleryCursorStore;
import comments.data.FireStoreClient;
import comments.data.FirestoreClientFactory;
import deeplink.AppRatingHelper;
import get.lokal.localnews.retrofit.LokalAdsFlowApiService;
import io.reactivex.disposables.CompositeDisposable;
import lokal.feature.jobs.api.JobApiInterface;
import lokal.libraries.common.api.AuthApiService;
import lokal.libraries.common.api.LanguageApiService;
import lokal.libraries.common.api.architecture.AppExecutors;
import lokal.libraries.common.api.architecture.LiveDataCallAdapterFactory;
import lokal.libraries.common.helper.NotificationHelper;
import profile.screenshot.ProfileEventHolder;
import profile.screenshot.ShareLauncher;
import recommendation.ads.RecommendationAdManager;
import repository.NotificationRepository;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application-wide bindings behind the injected fields: one instance per process of each
 * service that holds state, a new event tracker per field.
 */
@Module
public final class ApplicationModule {

    /**
     * Every provider here is static, so Dagger calls them without ever creating the module.
     */
    private ApplicationModule() {
    }

    @Provides
    static AnalyticsEventsTracker analyticsEventsTracker() {
        // Unscoped, so each injection point gets its own tracker. That includes the ones handed to
        // InterstitialAdsHelper, DeeplinkHelper, JobAnalyticsTracker and JobProfileRefreshFeature.
        return new AnalyticsEventsTracker();
    }

    @Provides
    static Handler mainHandler() {
        // Each injection gets a new Handler, but all of them post onto the main looper, so their
        // work runs on the UI thread whichever thread posts it.
        return new Handler(Looper.getMainLooper());
    }

    @Provides
    @Singleton
    static LokalApiRepository lokalApiRepository(@ApplicationContext Context context) {
        // Built from the application context, which lives as long as the process, so the singleton
        // holds no screen.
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
        // The network sample interceptor is created here for this provider alone, not taken from
        // the graph.
        return new VideoCacheProvider(context, new VideoNetworkSampleInterceptor(context));
    }

    @Provides
    @Singleton
    static InterstitialAdsHelper interstitialAdsHelper(@ApplicationContext Context context,
            Handler handler, AnalyticsEventsTracker tracker) {
        // As a singleton, it keeps the first Handler and tracker instances it receives for the
        // rest of the component's life.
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
        // MoEngageTracker arrives as a Provider of an unscoped binding. No tracker is built until
        // TrackingClient calls get(), and each get() builds a new one.
        return new TrackingClient(context, firebaseTool, facebookTool, mixpanelTool,
                moEngageProvider, adjustTool, smartLookTool, segmentTool);
    }

    @Provides
    static DeeplinkHelper deeplinkHelper(@ApplicationContext Context context,
            TrackingClient analytics, AnalyticsEventsTracker eventTracker,
            LokalApiRepository locationRepository) {
        // Unscoped itself, but it receives the singleton TrackingClient and LokalApiRepository, so
        // every DeeplinkHelper shares them.
        return new DeeplinkHelper(context, analytics, eventTracker, locationRepository);
    }

    // The network graph: NetworkModule's Retrofit clients, handed to the holders that create the
    // API services. Every base URL comes from AppConfig's stored settings.

    @Provides
    @Singleton
    static ServiceRegistry serviceRegistry(
            @Named("retrofitWithJwt") Provider<Retrofit> api,
            @Named("retrofitWithJwtAndRetryRxJava") Provider<Retrofit> apiRx,
            @Named("retrofitWithJwtAndRetryLiveData") Provider<Retrofit> apiLiveData,
            @Named("retrofitWithJwtRetryLiveDataV1") Provider<Retrofit> apiLiveDataWithResponseCode,
            @Named("retrofitWithJwtRetry") Provider<Retrofit> ads,
            @Named("retrofitWithAuthRetryRxJava") Provider<Retrofit> adsRx,
            @Named("retrofitWithLiveDataAuthRetry") Provider<Retrofit> adsLiveData,
            @Named("retrofitWithAuthRetryRxJavaAdapter") Provider<Retrofit> adsHttpsRx,
            @Named("retrofitPlain") Provider<Retrofit> adsWithoutInterceptors,
            @Named("retrofitWithJwtPlain") Provider<Retrofit> location,
            @Named("retrofitWithLiveData") Provider<Retrofit> downTimeLiveData,
            @Named("retrofitWithAuthRetryLiveData") Provider<Retrofit> bodhiLiveData,
            @Named("retrofitFromContext") Provider<Retrofit> networkSampleUpload,
            @Named("createLiveDataFactory") Provider<LiveDataCallAdapterFactory> liveDataCallAdapterFactory) {
        // The thirteen Retrofit providers all share the type Provider<Retrofit>. Swapping two
        // arguments here still compiles, so their order must match the ServiceRegistry
        // constructor's parameters. No Retrofit is built until the registry calls get().
        return new ServiceRegistry(api, apiRx, apiLiveData, apiLiveDataWithResponseCode, ads, adsRx, adsLiveData,
                adsHttpsRx, adsWithoutInterceptors, location, downTimeLiveData, bodhiLiveData, networkSampleUpload,
                liveDataCallAdapterFactory);
    }

    @Provides
    static Retrofit jobsRetrofit(@Named("retrofitWithJwtAndRetryLiveData") Retrofit retrofit,
            @Named("createGsonWithAdapters") GsonConverterFactory jobsConverter) {
        // Unqualified, so any plain Retrofit injection gets the JWT live-data client rebuilt with
        // the job adapters.
        return withJobAdapters(retrofit, jobsConverter);
    }

    @Provides
    @MediaModuleWithLiveDataCallAdapter
    static Retrofit jobsLiveDataRetrofit(@Named("retrofitWithJwtAndRetryLiveData") Retrofit retrofit,
            @Named("createGsonWithAdapters") GsonConverterFactory jobsConverter) {
        return withJobAdapters(retrofit, jobsConverter);
    }

    @Provides
    @MediaModuleWithRxCallAdapter(enableDebugInterceptor = true)
    static Retrofit jobsRxDebugRetrofit(@Named("retrofitWithJwtAndRetryRxJava") Retrofit retrofit,
            @Named("createGsonWithAdapters") GsonConverterFactory jobsConverter) {
        // The enableDebugInterceptor value only separates the two binding keys. This method and
        // jobsRxRetrofit build the same client from the same base.
        return withJobAdapters(retrofit, jobsConverter);
    }

    @Provides
    @MediaModuleWithRxCallAdapter(enableDebugInterceptor = false)
    static Retrofit jobsRxRetrofit(@Named("retrofitWithJwtAndRetryRxJava") Retrofit retrofit,
            @Named("createGsonWithAdapters") GsonConverterFactory jobsConverter) {
        return withJobAdapters(retrofit, jobsConverter);
    }

    /** The job API answers abstract Classified and DynamicFormField values, which only the adapters' converter reads. */
    private static Retrofit withJobAdapters(Retrofit retrofit, GsonConverterFactory jobsConverter) {
        // newBuilder carries over the base client's settings, such as base URL, HTTP client and
        // call adapters. Only the converter list is replaced.
        Retrofit.Builder builder = retrofit.newBuilder();
        // Retrofit asks converter factories in order and a Gson factory accepts any type. If the
        // base's converters stayed ahead, they would read Classified and DynamicFormField
        // responses before jobsConverter could.
        builder.converterFactories().clear();
        return builder.addConverterFactory(jobsConverter).build();
    }

    @Provides
    @MediaModuleWithoutInterceptors
    static Retrofit plainRetrofit(@Named("retrofitPlain") Retrofit retrofit) {
        // Returns the plain client unchanged, only exposing it under the
        // MediaModuleWithoutInterceptors key.
        return retrofit;
    }

    @Provides
    public static AuthApiService authApiService(@Named("retrofitPlain") Retrofit retrofit) {
        // Unscoped, so AppConfig's ads user URL is read on each injection and a changed setting
        // reaches later injections. JobsAuthApiService is created but returned as AuthApiService.
        return retrofit.newBuilder().baseUrl(AppConfig.instance.getAdsUserUrl()).build()
                .create(get.lokal.localnews.shared.app.JobsAuthApiService.class);
    }

    @Provides
    public static LanguageApiService languageApiService(@Named("retrofitWithJwt") Retrofit retrofit) {
        // Keeps the JWT client's own base URL.
        return retrofit.create(get.lokal.localnews.shared.app.JobsLanguageApiService.class);
    }

    @Provides
    @Singleton
    static CommonApiClientCreator commonApiClientCreator(
            @Named("retrofitWithJwtAndRetryLiveData") Provider<Retrofit> liveData,
            @Named("retrofitWithJwtRetry") Provider<Retrofit> ads,
            @Named("retrofitWithStaticAuth") Provider<Retrofit> dataIngestion,
            Provider<AuthApiService> authApiService, Provider<LanguageApiService> languageApiService,
            @Named("retrofitWithJwtPlain") Provider<Retrofit> noRetry) {
        // Only Providers are taken, so building the creator builds no Retrofit or service. Each
        // authApiService get() runs the unscoped provider above and reads the current URL.
        return new CommonApiClientCreator(liveData, ads, dataIngestion, authApiService, languageApiService, noRetry);
    }

    @Provides
    static JwtAuthInterceptor jwtAuthInterceptor(@ApplicationContext Context context, CommonApiClientCreator creator) {
        // A new interceptor per injection, all sharing the singleton CommonApiClientCreator.
        return new JwtAuthInterceptor(context, creator);
    }

    @Provides
    static JsonContentTypeInterceptor jsonContentTypeInterceptor(@ApplicationContext Context context) {
        return new JsonContentTypeInterceptor(context);
    }

    @Provides
    static MoEngageTracker moEngageTracker(@ApplicationContext Context context) {
        return new MoEngageTracker(context);
    }

    @Provides
    static RetryInterceptor retryInterceptor(@ApplicationContext Context context) {
        return new RetryInterceptor(context);
    }

    @Provides
    static JobApiInterface jobApiInterface(ApiHolder apiHolder) {
        // Hands out whatever ApiHolder's getJobApi returns, asked on each injection.
        return apiHolder.getJobApi();
    }

    @Provides
    static LokalAdsFlowApiService lokalAdsFlowApiService(ServiceRegistry serviceRegistry) {
        // Taken from the singleton ServiceRegistry on each injection.
        return serviceRegistry.getAdsFlowApiService();
    }

    @Provides
    static ServerLoginRepo serverLoginRepo(CommonApiClientCreator creator) {
        return new ServerLoginRepo(creator);
    }

    @Provides
    static SendOtpRepo sendOtpRepo(CommonApiClientCreator creator) {
        return new SendOtpRepo(creator);
    }

    @Provides
    static FirebaseSignInHelper firebaseSignInHelper(ServerLoginRepo serverLoginRepo) {
        return new FirebaseSignInHelper(serverLoginRepo);
    }

    @Provides
    static AdsRetrofitClient adsRetrofitClient(@ApplicationContext Context context) {
        // Each client gets its own CompositeDisposable, so clearing one client's subscriptions
        // leaves another's untouched.
        return new AdsRetrofitClient(context, new CompositeDisposable());
    }

    @Provides
    static ClassifiedFeedbackRepository classifiedFeedbackRepository(@ApplicationContext Context context) {
        return new ClassifiedFeedbackRepository(context, new CompositeDisposable());
    }


    // The app's shared helpers and singletons.



    @Provides
    @IntoMap
    @ClassKey(JobAnalyticsTracker.class)
    static DelegateFeature jobAnalyticsTracker(AnalyticsEventsTracker analyticsTracker) {
        // Contributes to a Map<Class<?>, DelegateFeature> under this class key; Dagger rejects two
        // contributions with the same key at build time.
        return new JobAnalyticsTracker(analyticsTracker);
    }

    @Provides
    @IntoMap
    @ClassKey(JobProfileRefreshFeature.class)
    static DelegateFeature jobProfileRefreshFeature(JobProfileUseCase useCase, CoroutineDispatcher ioDispatcher,
            AnalyticsEventsTracker analyticsTracker) {
        // The ioDispatcher parameter has no qualifier, so it receives whatever unqualified
        // CoroutineDispatcher binding the graph holds.
        return new JobProfileRefreshFeature(useCase, ioDispatcher, analyticsTracker);
    }

    @Provides
    static PreferencesStore preferencesStore(JobsSharedPrefHelper helper) {
        // Returning the argument makes PreferencesStore an alias: its instance and scope are those
        // of the JobsSharedPrefHelper binding.
        return helper;
    }

    @Provides
    static ShareLauncher shareLauncher() {
        // The fully qualified name separates app.feed2.DeepLinkHandler, which launches shares
        // here, from the imported app.auth.DeepLinkHandler bound below.
        return new app.feed2.DeepLinkHandler();
    }

    @Provides
    static UrlHandler urlHandler() {
        return new UrlOpener();
    }

    @Provides
    static DeepLinkHandler deepLinkHandler(ActionDeepLinkHandler handler) {
        return handler;
    }

    @Provides
    @Singleton
    static ProfileEventHolder profileEventHolder() {
        // One holder per component, so every class that injects it sees the same state.
        return new ProfileEventHolder();
    }

    @Provides
    static ActiveTimeTracker activeTimeTracker() {
        return new ActiveTimeTracker();
    }

    @Provides
    static AdMediaConfig adMediaConfig() {
        // Dagger adds no scope to these; each returns what the class's own instance accessor
        // gives.
        return AdMediaConfig.Companion.getInstance();
    }

    @Provides
    static AdMobHelper adMobHelper() {
        return AdMobHelper.getInstance();
    }

    @Provides
    static AppExecutors appExecutors() {
        // A Kotlin object's INSTANCE is the same object on every call.
        return AppExecutors.INSTANCE;
    }

    @Provides
    static RecommendationAdManager recommendationAdManager() {
        return RecommendationAdManager.INSTANCE;
    }

    @Provides
    static NotificationRepository notificationRepository() {
        return NotificationRepository.getInstance();
    }

    @Provides
    static GalleryCursorStore galleryCursorStore() {
        return GalleryCursorStore.getInstance();
    }

    @Provides
    static FireStoreClient fireStoreClient() {
        // Wraps the default Firebase app's Firestore instance in a new client on each injection.
        return FirestoreClientFactory.create(com.google.firebase.firestore.FirebaseFirestore.getInstance());
    }

    @Provides
    static AppRatingHelper appRatingHelper(@ApplicationContext Context context) {
        return new AppRatingHelper(context);
    }

    @Provides
    static DeviceStateChecker deviceStateChecker(@ApplicationContext Context context) {
        return new DeviceStateChecker(context);
    }

    @Provides
    static LoginHelper loginHelper(@ApplicationContext Context context) {
        return new LoginHelper(context);
    }

    @Provides
    static LocalBroadcastManager localBroadcastManager(@ApplicationContext Context context) {
        // LocalBroadcastManager keeps one manager per process, so every injection gets the same
        // one.
        return LocalBroadcastManager.getInstance(context);
    }

    /**
     * Bindings of one screen: its permission requests, location lookups and notification prompt.
     */
    @Module
    static final class ActivityBindings {

        private ActivityBindings() {
        }

        @Provides
        static ComponentActivity componentActivity(Activity activity) {
            // Throws ClassCastException if the screen's Activity is not a ComponentActivity.
            return (ComponentActivity) activity;
        }

        /** Its own permission is the phone call's (the apply-by-call paths); location asks with requestLocation. */
        @Provides
        static PermissionHelper permissionHelper(ComponentActivity activity) {
            return new PermissionHelper(activity, Manifest.permission.CALL_PHONE);
        }

        @Provides
        static GeoLocationHelper geoLocationHelper(ComponentActivity activity, PermissionHelper permissionHelper) {
            // Receives the CALL_PHONE PermissionHelper from the binding above.
            return new GeoLocationHelper(activity, permissionHelper);
        }

        @Provides
        static NotificationHelper notificationHelper(ComponentActivity activity, MixpanelTool mixpanelTool) {
            // Builds its own PermissionHelper for POST_NOTIFICATIONS instead of injecting the
            // CALL_PHONE one.
            NotificationHelper helper = new NotificationHelper(activity, new PermissionHelper(activity, Manifest.permission.POST_NOTIFICATIONS));
            // The tracker is set after construction, so only code that runs after this method
            // returns sees it.
            helper.mixpanelAnalyticsTracker = mixpanelTool;
            return helper;
        }
    }
}
