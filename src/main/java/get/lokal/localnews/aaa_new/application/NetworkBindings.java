/*
 * Exposes the Kotlin NetworkModule's factories to Dagger: every provider is a static one-liner
 * that passes its arguments to the NetworkModule method of the same name and returns the result.
 * Dependencies flow in layers: the unqualified base OkHttpClient and the interceptors feed five
 * @Named client builders, and those clients, with the unqualified GsonConverterFactory and a call
 * adapter, feed the @Named Retrofit instances. Each @Named string on a parameter must match a
 * provider's @Named exactly, or Dagger fails the build with a missing binding. No provider carries
 * a scope annotation, so Dagger calls it again for every injection.
 */
package get.lokal.localnews.aaa_new.application;

import android.content.Context;
import app.network.NetworkModule;
import app.retry.JsonContentTypeInterceptor;
import app.retry.JwtAuthInterceptor;
import app.retry.RetryInterceptor;
import com.facebook.flipper.plugins.network.FlipperOkhttpInterceptor;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.qualifiers.ApplicationContext;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Named;
import lokal.libraries.common.api.architecture.LiveDataCallAdapterFactory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import telemetry.cache.BandwidthInterceptor;

/**
 * NetworkModule's bindings for the component. NetworkModule is Kotlin, which Dagger's processor (run by javac here)
 * does not read, so each of its providers is handed on from here.
 */
@Module
final class NetworkBindings {

    /**
     * Never instantiated; every provider is static, so Dagger calls them on the class without a
     * module instance.
     */
    private NetworkBindings() {
    }

    /**
     * This unqualified client is the okHttpClient argument of every named client builder below,
     * and is injected directly into retrofitPlain and retrofitWithLiveData.
     */
    @Provides
    static OkHttpClient provideBaseClient() {
        return new NetworkModule.BaseClientModule().provideBaseClient();
    }

    /**
     * The unqualified GsonConverterFactory is the one every Retrofit provider in this class
     * receives.
     */
    @Provides
    static GsonConverterFactory createGsonConverter() {
        // the services' Retrofits read Classified lists (an abstract type), which only this Gson can build
        return NetworkModule.INSTANCE.createGsonWithAdapters();
    }

    /**
     * Makes the same NetworkModule call as the unqualified binding above, offered again under a
     * name for consumers that ask for it by qualifier.
     */
    @Provides
    @Named("createGsonWithAdapters")
    static GsonConverterFactory createGsonWithAdapters() {
        return NetworkModule.INSTANCE.createGsonWithAdapters();
    }

    /**
     * Built on the buildFlipperClient client, which also backs the four auth-retry variants below
     * that add an RxJava or LiveData adapter.
     */
    @Provides
    @Named("retrofitWithAuthRetry")
    static Retrofit retrofitWithAuthRetry(@Named("buildFlipperClient") OkHttpClient authAndRetryInterceptorHttpClient, GsonConverterFactory gsonConverterFactory) {
        return NetworkModule.INSTANCE.retrofitWithAuthRetry(authAndRetryInterceptorHttpClient, gsonConverterFactory);
    }

    /**
     * retrofitWithJwt, retrofitWithJwtRetry and retrofitWithJwtAndRetry receive identical
     * buildJwtClient and Gson arguments, so any difference between them comes from the
     * NetworkModule method called.
     */
    @Provides
    @Named("retrofitWithJwt")
    static Retrofit retrofitWithJwt(@Named("buildJwtClient") OkHttpClient jwtAuthAndRetryInterceptorHttpClient, GsonConverterFactory gsonConverterFactory) {
        return NetworkModule.INSTANCE.retrofitWithJwt(jwtAuthAndRetryInterceptorHttpClient, gsonConverterFactory);
    }

    @Provides
    @Named("retrofitWithJwtRetry")
    static Retrofit retrofitWithJwtRetry(@Named("buildJwtClient") OkHttpClient jwtAuthAndRetryInterceptorHttpClient, GsonConverterFactory gsonConverterFactory) {
        return NetworkModule.INSTANCE.retrofitWithJwtRetry(jwtAuthAndRetryInterceptorHttpClient, gsonConverterFactory);
    }

    @Provides
    @Named("retrofitWithJwtAndRetry")
    static Retrofit retrofitWithJwtAndRetry(@Named("buildJwtClient") OkHttpClient jwtAuthAndRetryInterceptorHttpClient, GsonConverterFactory gsonConverterFactory) {
        return NetworkModule.INSTANCE.retrofitWithJwtAndRetry(jwtAuthAndRetryInterceptorHttpClient, gsonConverterFactory);
    }

    /**
     * The only Retrofit built on buildUploadClient, and the only one that also takes the
     * application Context.
     */
    @Provides
    @Named("retrofitFromContext")
    static Retrofit retrofitFromContext(@Named("buildUploadClient") OkHttpClient networkSampleUploadInterceptorHttpClient, GsonConverterFactory gsonConverterFactory, @ApplicationContext Context context) {
        return NetworkModule.INSTANCE.retrofitFromContext(networkSampleUploadInterceptorHttpClient, gsonConverterFactory, context);
    }

    /**
     * Takes the unqualified OkHttpClient, so none of the interceptors that the named builders
     * receive are passed to the client behind this Retrofit.
     */
    @Provides
    @Named("retrofitPlain")
    static Retrofit retrofitPlain(OkHttpClient plainHttpClient, GsonConverterFactory gsonConverterFactory) {
        return NetworkModule.INSTANCE.retrofitPlain(plainHttpClient, gsonConverterFactory);
    }

    /**
     * Despite the parameter's name, the client injected is buildTimeoutClient, which is built
     * without a RetryInterceptor.
     */
    @Provides
    @Named("retrofitWithJwtPlain")
    static Retrofit retrofitWithJwtPlain(@Named("buildTimeoutClient") OkHttpClient jwtAuthInterceptorHttpClient, GsonConverterFactory gsonConverterFactory) {
        return NetworkModule.INSTANCE.retrofitWithJwtPlain(jwtAuthInterceptorHttpClient, gsonConverterFactory);
    }

    @Provides
    @Named("createDefaultGson")
    static GsonConverterFactory createDefaultGson() {
        return NetworkModule.INSTANCE.createDefaultGson();
    }

    /**
     * Gets the unqualified base client and the named LiveData factory rather than the V1 one.
     */
    @Provides
    @Named("retrofitWithLiveData")
    static Retrofit retrofitWithLiveData(OkHttpClient httpClient, GsonConverterFactory gsonConverterFactory, @Named("createLiveDataFactory") LiveDataCallAdapterFactory liveDataCallAdapterFactory) {
        return NetworkModule.INSTANCE.retrofitWithLiveData(httpClient, gsonConverterFactory, liveDataCallAdapterFactory);
    }

    /**
     * Two LiveDataCallAdapterFactory bindings exist, this named one and the unqualified V1 one
     * below; the qualifier on a parameter decides which one is injected.
     */
    @Provides
    @Named("createLiveDataFactory")
    static LiveDataCallAdapterFactory createLiveDataFactory() {
        return NetworkModule.INSTANCE.createLiveDataFactory();
    }

    @Provides
    static LiveDataCallAdapterFactory createLiveDataFactoryV1() {
        return NetworkModule.INSTANCE.createLiveDataFactoryV1();
    }

    /**
     * The single unqualified RxJava2 adapter, shared by the three RxJava Retrofit providers in
     * this class.
     */
    @Provides
    static RxJava2CallAdapterFactory createRxJava2CallAdapter() {
        return NetworkModule.INSTANCE.createRxJava2CallAdapter();
    }

    @Provides
    @Named("retrofitWithAuthRetryRxJavaAdapter")
    static Retrofit retrofitWithAuthRetryRxJavaAdapter(@Named("buildFlipperClient") OkHttpClient authAndRetryInterceptorHttpClient, GsonConverterFactory gsonConverterFactory, RxJava2CallAdapterFactory rxJava2CallAdapterFactory) {
        return NetworkModule.INSTANCE.retrofitWithAuthRetryRxJavaAdapter(authAndRetryInterceptorHttpClient, gsonConverterFactory, rxJava2CallAdapterFactory);
    }

    @Provides
    @Named("retrofitWithAuthRetryRxJava")
    static Retrofit retrofitWithAuthRetryRxJava(@Named("buildFlipperClient") OkHttpClient authAndRetryInterceptorHttpClient, GsonConverterFactory gsonConverterFactory, RxJava2CallAdapterFactory rxJava2CallAdapterFactory) {
        return NetworkModule.INSTANCE.retrofitWithAuthRetryRxJava(authAndRetryInterceptorHttpClient, gsonConverterFactory, rxJava2CallAdapterFactory);
    }

    @Provides
    @Named("retrofitWithAuthRetryLiveData")
    static Retrofit retrofitWithAuthRetryLiveData(@Named("buildFlipperClient") OkHttpClient authAndRetryInterceptorHttpClient, GsonConverterFactory gsonConverterFactory, @Named("createLiveDataFactory") LiveDataCallAdapterFactory liveDataCallAdapterFactory) {
        return NetworkModule.INSTANCE.retrofitWithAuthRetryLiveData(authAndRetryInterceptorHttpClient, gsonConverterFactory, liveDataCallAdapterFactory);
    }

    @Provides
    @Named("retrofitWithLiveDataAuthRetry")
    static Retrofit retrofitWithLiveDataAuthRetry(@Named("buildFlipperClient") OkHttpClient authAndRetryInterceptorHttpClient, GsonConverterFactory gsonConverterFactory, @Named("createLiveDataFactory") LiveDataCallAdapterFactory liveDataCallAdapterFactory) {
        return NetworkModule.INSTANCE.retrofitWithLiveDataAuthRetry(authAndRetryInterceptorHttpClient, gsonConverterFactory, liveDataCallAdapterFactory);
    }

    @Provides
    @Named("retrofitWithJwtAndRetryLiveData")
    static Retrofit retrofitWithJwtAndRetryLiveData(@Named("buildJwtClient") OkHttpClient jwtAuthAndRetryInterceptorHttpClient, GsonConverterFactory gsonConverterFactory, @Named("createLiveDataFactory") LiveDataCallAdapterFactory liveDataCallAdapterFactory) {
        return NetworkModule.INSTANCE.retrofitWithJwtAndRetryLiveData(jwtAuthAndRetryInterceptorHttpClient, gsonConverterFactory, liveDataCallAdapterFactory);
    }

    /**
     * The adapter parameter has no qualifier, so Dagger matches it by type to
     * createLiveDataFactoryV1; the parameter's name plays no part.
     */
    @Provides
    @Named("retrofitWithJwtRetryLiveDataV1")
    static Retrofit retrofitWithJwtRetryLiveDataV1(@Named("buildJwtClient") OkHttpClient jwtAuthAndRetryInterceptorHttpClient, GsonConverterFactory gsonConverterFactory, LiveDataCallAdapterFactory liveDataCallAdapterFactoryV1) {
        return NetworkModule.INSTANCE.retrofitWithJwtRetryLiveDataV1(jwtAuthAndRetryInterceptorHttpClient, gsonConverterFactory, liveDataCallAdapterFactoryV1);
    }

    @Provides
    @Named("retrofitWithJwtAndRetryRxJava")
    static Retrofit retrofitWithJwtAndRetryRxJava(@Named("buildJwtClient") OkHttpClient jwtAuthAndRetryInterceptorHttpClient, GsonConverterFactory gsonConverterFactory, RxJava2CallAdapterFactory rxJava2CallAdapterFactory) {
        return NetworkModule.INSTANCE.retrofitWithJwtAndRetryRxJava(jwtAuthAndRetryInterceptorHttpClient, gsonConverterFactory, rxJava2CallAdapterFactory);
    }

    /**
     * The only consumer of the buildRetryClient client in this class.
     */
    @Provides
    @Named("retrofitWithStaticAuth")
    static Retrofit retrofitWithStaticAuth(@Named("buildRetryClient") OkHttpClient staticAuthAndRetryInterceptorHttpClient, GsonConverterFactory gsonConverterFactory) {
        return NetworkModule.INSTANCE.retrofitWithStaticAuth(staticAuthAndRetryInterceptorHttpClient, gsonConverterFactory);
    }

    /**
     * Taken by every named client builder except buildUploadClient.
     */
    @Provides
    static FlipperOkhttpInterceptor createFlipperInterceptor() {
        return NetworkModule.INSTANCE.createFlipperInterceptor();
    }

    /**
     * Unscoped, so each class that injects a CompositeDisposable gets whatever a fresh
     * createModelHelper call returns.
     */
    @Provides
    static CompositeDisposable createModelHelper() {
        return NetworkModule.INSTANCE.createModelHelper();
    }

    /**
     * Needs the application Context; the resulting interceptor is passed to all five client
     * builders.
     */
    @Provides
    static BandwidthInterceptor createApiSampleInterceptor(@ApplicationContext Context context) {
        return NetworkModule.INSTANCE.createApiSampleInterceptor(context);
    }

    /**
     * buildFlipperClient, buildJwtClient and buildRetryClient declare the same six parameters, so
     * they differ only in what NetworkModule does with them.
     */
    @Provides
    @Named("buildFlipperClient")
    static OkHttpClient buildFlipperClient(OkHttpClient okHttpClient, JwtAuthInterceptor jwtInterceptor, RetryInterceptor retryInterceptor, FlipperOkhttpInterceptor flipperOkhttpInterceptor, BandwidthInterceptor apiBandwidthInterceptor, @ApplicationContext Context context) {
        return NetworkModule.INSTANCE.buildFlipperClient(okHttpClient, jwtInterceptor, retryInterceptor, flipperOkhttpInterceptor, apiBandwidthInterceptor, context);
    }

    /**
     * Takes no JwtAuthInterceptor or FlipperOkhttpInterceptor, but is the only builder given the
     * JsonContentTypeInterceptor.
     */
    @Provides
    @Named("buildUploadClient")
    static OkHttpClient buildUploadClient(OkHttpClient okHttpClient, RetryInterceptor retryInterceptor, BandwidthInterceptor apiBandwidthInterceptor, JsonContentTypeInterceptor networkSampleUploadInterceptor, @ApplicationContext Context context) {
        return NetworkModule.INSTANCE.buildUploadClient(okHttpClient, retryInterceptor, apiBandwidthInterceptor, networkSampleUploadInterceptor, context);
    }

    @Provides
    @Named("buildJwtClient")
    static OkHttpClient buildJwtClient(OkHttpClient okHttpClient, JwtAuthInterceptor jwtInterceptor, RetryInterceptor retryInterceptor, FlipperOkhttpInterceptor flipperOkhttpInterceptor, BandwidthInterceptor apiBandwidthInterceptor, @ApplicationContext Context context) {
        return NetworkModule.INSTANCE.buildJwtClient(okHttpClient, jwtInterceptor, retryInterceptor, flipperOkhttpInterceptor, apiBandwidthInterceptor, context);
    }

    @Provides
    @Named("buildRetryClient")
    static OkHttpClient buildRetryClient(OkHttpClient okHttpClient, JwtAuthInterceptor jwtInterceptor, RetryInterceptor retryInterceptor, FlipperOkhttpInterceptor flipperOkhttpInterceptor, BandwidthInterceptor apiBandwidthInterceptor, @ApplicationContext Context context) {
        return NetworkModule.INSTANCE.buildRetryClient(okHttpClient, jwtInterceptor, retryInterceptor, flipperOkhttpInterceptor, apiBandwidthInterceptor, context);
    }

    /**
     * Its inputs differ from buildJwtClient's only in leaving out the RetryInterceptor.
     */
    @Provides
    @Named("buildTimeoutClient")
    static OkHttpClient buildTimeoutClient(OkHttpClient okHttpClient, JwtAuthInterceptor jwtInterceptor, FlipperOkhttpInterceptor flipperOkhttpInterceptor, BandwidthInterceptor apiBandwidthInterceptor, @ApplicationContext Context context) {
        return NetworkModule.INSTANCE.buildTimeoutClient(okHttpClient, jwtInterceptor, flipperOkhttpInterceptor, apiBandwidthInterceptor, context);
    }
}
