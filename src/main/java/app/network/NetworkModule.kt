/*
 * Turns a bare OkHttpClient into several configured clients, then pairs those clients with base
 * URLs to give named Retrofit instances. Each client is derived with newBuilder from the
 * unqualified OkHttpClient, adds interceptors in a fixed order and attaches the cache from
 * HttpCache. Each Retrofit takes one of those clients, chosen by its @Named qualifier, plus a base
 * URL, the unqualified Gson converter and, for some, a LiveData or RxJava2 call adapter. Base URLs
 * come from AppConfig once, when the object is first initialized, except the upload URL, which is
 * resolved from the Context on every provision. Consumers pick a combination only by qualifier
 * string, so the name must match exactly where it is provided and where it is injected.
 */
package app.network

import app.data.ClassifiedDeserializer
import app.data.DynamicFormFieldDeserializer
import android.content.Context
import app.media.AppConfig
import app.media.NetworkStateUtils
import app.cache.HttpCache
import app.env.EnvApplication
import app.net.RequestBodyFactory
import app.retry.JsonContentTypeInterceptor
import app.retry.JwtAuthInterceptor
import app.retry.RetryInterceptor
import com.facebook.flipper.plugins.network.FlipperOkhttpInterceptor
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import app.env.AppContext
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Named
import lokal.libraries.common.api.architecture.LiveDataCallAdapterFactory
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import telemetry.cache.BandwidthInterceptor
import telemetry.cache.SampleType

/**
 * Because the module is a Kotlin object, every provider below reads the same URL fields, and those
 * fields are filled from AppConfig on first access to NetworkModule and not refreshed afterwards.
 */
@Module
object NetworkModule {
    /**
     * Supplies the unqualified OkHttpClient that every client builder below and the plain and
     * LiveData Retrofit providers inject.
     */
    @Module
    class BaseClientModule {
        /**
         * With no scope annotation, each injection point gets a new client with OkHttp's default
         * 10-second timeouts and no interceptors.
         */
        @Provides
        fun provideBaseClient(): OkHttpClient = OkHttpClient()
    }

    /**
     * Retrofit rejects a base URL whose path does not end with "/", so a value read here without
     * the trailing slash makes the matching build() call below throw IllegalArgumentException.
     */
    private var apiBaseUrl =  AppConfig.instance.getSanghamBaseUrl()
    private var apiSampleBaseUrl = AppConfig.instance.getBodhiBaseUrl()
    private var usercodeBaseUrl = AppConfig.instance.getApiBaseUrl()
    /**
     * Feeds only retrofitWithJwtAndRetry.
     */
    private var apiSampleRetrofitBaseUrl = AppConfig.instance.getRealEstateBaseUrl()
    /**
     * Feeds only retrofitWithLiveDataAuthRetry.
     */
    private var apiSampleUploadBaseUrl = AppConfig.instance.getCdnBaseUrl()

    /**
     * Feeds only retrofitWithLiveData.
     */
    private var liveDataBaseUrl = AppConfig.instance.getStatusBaseUrl()

    private var adsUserBaseUrl = AppConfig.instance.getAdsUserUrl()

    /**
     * Feeds only retrofitWithJwtRetry.
     */
    private var apiSampleLoggingBaseUrl = AppConfig.instance.getAdsBaseUrl()

    /**
     * Feeds only retrofitWithStaticAuth.
     */
    private var dataMunchBaseUrl = AppConfig.instance.getDataMunchBaseUrl()


    // plain Gson converter for serializing and deserializing the data

    @Provides
    fun createGsonConverter(): GsonConverterFactory {
        // This binding is unqualified, so every Retrofit provider here that takes an unannotated
        // GsonConverterFactory receives this default Gson, not the adapter or lenient variants.
        return GsonConverterFactory.create()
    }

    // Gson converter with custom adapters for classifieds and dynamic form fields
    @Provides
    @Named("createGsonWithAdapters")
    fun createGsonWithAdapters(): GsonConverterFactory {
        // The exclusion strategies are split, with one consulted only when writing request bodies
        // and the other only when parsing, so a field can be sent but ignored on read or the
        // reverse. The deserializers are registered for the exact classes, so Gson uses them
        // wherever a Classified or DynamicFormField appears in parsed JSON, including as list
        // elements.
        return GsonConverterFactory.create(
            GsonBuilder().addSerializationExclusionStrategy(RequestBodyFactory.skipSerializationStrategy()).addDeserializationExclusionStrategy(RequestBodyFactory.skipDeserializationStrategy())
                .registerTypeAdapter(Classified::class.java, ClassifiedDeserializer())
                .registerTypeAdapter(DynamicFormField::class.java, DynamicFormFieldDeserializer())
                .create()
        )
    }

    @Provides
    @Named("retrofitWithAuthRetry")
    fun retrofitWithAuthRetry(
        @Named("buildFlipperClient") authAndRetryInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
    ): Retrofit {
        // No call adapter is added, so service methods must use Retrofit's built-in return types
        // such as Call<T>; requests go through the JWT, retry and Flipper chain of
        // buildFlipperClient.
        return Retrofit.Builder().client(authAndRetryInterceptorHttpClient).baseUrl(apiSampleBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .build()
    }

    @Provides
    @Named("retrofitWithJwt")
    fun retrofitWithJwt(
        @Named("buildJwtClient") jwtAuthAndRetryInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
    ): Retrofit {
        // retrofitWithJwt, retrofitWithJwtRetry and retrofitWithJwtAndRetry share the
        // buildJwtClient chain and differ only in base URL, which is apiBaseUrl here.
        return Retrofit.Builder().client(jwtAuthAndRetryInterceptorHttpClient).baseUrl(apiBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .build()
    }


    @Provides
    @Named("retrofitWithJwtRetry")
    fun retrofitWithJwtRetry(
        @Named("buildJwtClient") jwtAuthAndRetryInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
    ): Retrofit {
        // Same client as retrofitWithJwt, pointed at apiSampleLoggingBaseUrl.
        return Retrofit.Builder().client(jwtAuthAndRetryInterceptorHttpClient).baseUrl(apiSampleLoggingBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .build()
    }

    @Provides
    @Named("retrofitWithJwtAndRetry")
    fun retrofitWithJwtAndRetry(
        @Named("buildJwtClient") jwtAuthAndRetryInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
    ): Retrofit {
        // Same client as retrofitWithJwt, pointed at apiSampleRetrofitBaseUrl.
        return Retrofit.Builder().client(jwtAuthAndRetryInterceptorHttpClient).baseUrl(apiSampleRetrofitBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .build()
    }

    @Provides
    @Named("retrofitFromContext")
    fun retrofitFromContext(
        @Named("buildUploadClient") networkSampleUploadInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
        @ApplicationContext context: Context,
    ): Retrofit {
        // The base URL is computed from the Context on each provision rather than read from a
        // field, so separate injections can get different hosts. The upload client has no JWT
        // interceptor.
        return Retrofit.Builder().client(networkSampleUploadInterceptorHttpClient)
            .baseUrl(NetworkStateUtils.getSampleUploadBaseUrl(context))
            .addConverterFactory(gsonConverterFactory)
            .build()
    }

    @Provides
    @Named("retrofitPlain")
    fun retrofitPlain(
        plainHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
    ): Retrofit {
        // Takes the unqualified client, so requests carry none of the interceptors or the cache
        // that the named builders add, although they share the base URL of retrofitWithAuthRetry.
        return Retrofit.Builder().client(plainHttpClient).baseUrl(apiSampleBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .build()
    }

    @Provides
    @Named("retrofitWithJwtPlain")
    fun retrofitWithJwtPlain(
        @Named("buildTimeoutClient") jwtAuthInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
    ): Retrofit {
        // The buildTimeoutClient chain allows 60 seconds each for connect, read and write instead
        // of 10, has no retry interceptor, and registers Flipper as a network interceptor, so
        // Flipper sees each network attempt but not responses served from cache.
        return Retrofit.Builder().client(jwtAuthInterceptorHttpClient).baseUrl(apiBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .build()
    }

    @Provides
    @Named("createDefaultGson")
    fun createDefaultGson(): GsonConverterFactory {
        // setLenient lets the parser accept malformed JSON such as unquoted names or single-quoted
        // strings; each provision builds a new Gson.
        return GsonBuilder().setLenient().create()
            .let {
                GsonConverterFactory.create(it)
            }
    }

    @Provides
    @Named("retrofitWithLiveData")
    fun retrofitWithLiveData(
        httpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
        @Named("createLiveDataFactory") liveDataCallAdapterFactory: LiveDataCallAdapterFactory,
    ): Retrofit {
        // Retrofit asks each added call adapter factory in turn and falls back to its built-in
        // ones when a factory declines a method's return type.
        return Retrofit.Builder().client(httpClient)
            .baseUrl(liveDataBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(liveDataCallAdapterFactory)
            .build()
    }

    @Provides
    @Named("createLiveDataFactory")
    fun createLiveDataFactory(): LiveDataCallAdapterFactory {
        // Both this and createLiveDataFactoryV1 give a new instance per injection. The @Named one
        // serves qualified parameters, and the unqualified one serves plain
        // LiveDataCallAdapterFactory parameters such as in retrofitWithJwtRetryLiveDataV1.
        return LiveDataCallAdapterFactory()
    }

    @Provides
    fun createLiveDataFactoryV1(): LiveDataCallAdapterFactory {
        return LiveDataCallAdapterFactory()
    }

    @Provides
    fun createRxJava2CallAdapter(): RxJava2CallAdapterFactory {
        // create() returns adapters that execute the call synchronously on the subscribing thread,
        // so callers must choose a background scheduler with subscribeOn.
        return RxJava2CallAdapterFactory.create()
    }

    @Provides
    @Named("retrofitWithAuthRetryRxJavaAdapter")
    fun retrofitWithAuthRetryRxJavaAdapter(
        @Named("buildFlipperClient") authAndRetryInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
        rxJava2CallAdapterFactory: RxJava2CallAdapterFactory,
    ): Retrofit {
        // Configured the same as retrofitWithAuthRetryRxJava; the two qualifiers let consumers
        // inject either name.
        return Retrofit.Builder().client(authAndRetryInterceptorHttpClient)
            .baseUrl(apiSampleBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(rxJava2CallAdapterFactory)
            .build()
    }

    @Provides
    @Named("retrofitWithAuthRetryRxJava")
    fun retrofitWithAuthRetryRxJava(
        @Named("buildFlipperClient") authAndRetryInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
        rxJava2CallAdapterFactory: RxJava2CallAdapterFactory,
    ): Retrofit {
        // Flipper client, apiSampleBaseUrl and the RxJava2 adapter, as in the previous provider.
        return Retrofit.Builder().client(authAndRetryInterceptorHttpClient)
            .baseUrl(apiSampleBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(rxJava2CallAdapterFactory)
            .build()
    }

    @Provides
    @Named("retrofitWithAuthRetryLiveData")
    fun retrofitWithAuthRetryLiveData(
        @Named("buildFlipperClient") authAndRetryInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
        @Named("createLiveDataFactory") liveDataCallAdapterFactory: LiveDataCallAdapterFactory,
    ): Retrofit {
        // Configured like retrofitWithAuthRetry, with the LiveData adapter added.
        return Retrofit.Builder().client(authAndRetryInterceptorHttpClient)
            .baseUrl(apiSampleBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(liveDataCallAdapterFactory)
            .build()
    }

    @Provides
    @Named("retrofitWithLiveDataAuthRetry")
    fun retrofitWithLiveDataAuthRetry(
        @Named("buildFlipperClient") authAndRetryInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
        @Named("createLiveDataFactory") liveDataCallAdapterFactory: LiveDataCallAdapterFactory,
    ): Retrofit {
        // Unlike the other LiveData providers, this one targets apiSampleUploadBaseUrl while still
        // using the Flipper client with its JWT and retry interceptors.
        return Retrofit.Builder().client(authAndRetryInterceptorHttpClient)
            .baseUrl(apiSampleUploadBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(liveDataCallAdapterFactory)
            .build()
    }

    @Provides
    @Named("retrofitWithJwtAndRetryLiveData")
    fun retrofitWithJwtAndRetryLiveData(
        @Named("buildJwtClient") jwtAuthAndRetryInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
        @Named("createLiveDataFactory") liveDataCallAdapterFactory: LiveDataCallAdapterFactory,
    ): Retrofit {
        // JWT client on apiBaseUrl with the qualified LiveData factory.
        return Retrofit.Builder().client(jwtAuthAndRetryInterceptorHttpClient)
            .baseUrl(apiBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(liveDataCallAdapterFactory)
            .build()
    }

    @Provides
    @Named("retrofitWithJwtRetryLiveDataV1")
    fun retrofitWithJwtRetryLiveDataV1(
        @Named("buildJwtClient") jwtAuthAndRetryInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
        liveDataCallAdapterFactoryV1: LiveDataCallAdapterFactory,
    ): Retrofit {
        // Differs from retrofitWithJwtAndRetryLiveData only by taking the unqualified LiveData
        // factory.
        return Retrofit.Builder().client(jwtAuthAndRetryInterceptorHttpClient)
            .baseUrl(apiBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(liveDataCallAdapterFactoryV1)
            .build()
    }

    @Provides
    @Named("retrofitWithJwtAndRetryRxJava")
    fun retrofitWithJwtAndRetryRxJava(
        @Named("buildJwtClient") jwtAuthAndRetryInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
        rxJava2CallAdapterFactory: RxJava2CallAdapterFactory,
    ): Retrofit {
        // JWT client on apiBaseUrl with the RxJava2 adapter, so requests run on the subscribing
        // thread.
        return Retrofit.Builder().client(jwtAuthAndRetryInterceptorHttpClient)
            .baseUrl(apiBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(rxJava2CallAdapterFactory)
            .build()
    }

    @Provides
    @Named("retrofitWithStaticAuth")
    fun retrofitWithStaticAuth(
        @Named("buildRetryClient") staticAuthAndRetryInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
    ): Retrofit {
        // Uses the buildRetryClient chain and dataMunchBaseUrl, with no call adapter.
        return Retrofit.Builder().client(staticAuthAndRetryInterceptorHttpClient)
            .baseUrl(dataMunchBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .build()
    }

    // reuses the application's Flipper network plugin when available, else a fresh one
    @Provides
    fun createFlipperInterceptor(): FlipperOkhttpInterceptor =
        FlipperOkhttpInterceptor(
            (AppContext.application as? EnvApplication)?.flipperPlugin
                ?: NetworkFlipperPlugin(),
            false
        )


    /**
     * Unscoped, so each injection gets its own CompositeDisposable, and whoever holds it must call
     * clear or dispose, since nothing in this module does.
     */
    @Provides
    fun createModelHelper(): CompositeDisposable =
        CompositeDisposable()


    /**
     * Unscoped, so each client builder below receives its own bandwidth interceptor tagged
     * SampleType.API.
     */
    @Provides
    fun createApiSampleInterceptor(
        @ApplicationContext context: Context,
    ): BandwidthInterceptor =
        BandwidthInterceptor(context, SampleType.API)


    /**
     * Application interceptors run in the order added for every call, including cache hits. The
     * JWT interceptor sees the request first and the response last, then the retry interceptor,
     * then Flipper. The bandwidth interceptor is a network interceptor, so it runs only when a
     * request reaches the network. newBuilder shares the base client's connection pool and
     * dispatcher.
     */
    @Provides
    @Named("buildFlipperClient")
    fun buildFlipperClient(
        okHttpClient: OkHttpClient,
        jwtInterceptor: JwtAuthInterceptor,
        retryInterceptor: RetryInterceptor,
        flipperOkhttpInterceptor: FlipperOkhttpInterceptor,
        apiBandwidthInterceptor: BandwidthInterceptor,
        @ApplicationContext context: Context,

        ): OkHttpClient =
        okHttpClient.newBuilder()
            .addInterceptor(jwtInterceptor)
            .addInterceptor(retryInterceptor)
            .addInterceptor(flipperOkhttpInterceptor)
            .addNetworkInterceptor(apiBandwidthInterceptor)
            .retryOnConnectionFailure(true)
            .cache(HttpCache.get(context).cache)
            .build()

    /**
     * Puts the content-type interceptor ahead of the retry interceptor, so a request already
     * carries its changes when retry handles it. No JWT or Flipper interceptor is added.
     */
    @Provides
    @Named("buildUploadClient")
    fun buildUploadClient(
        okHttpClient: OkHttpClient,
        retryInterceptor: RetryInterceptor,
        apiBandwidthInterceptor: BandwidthInterceptor,
        networkSampleUploadInterceptor: JsonContentTypeInterceptor,
        @ApplicationContext context: Context,
    ): OkHttpClient =
        okHttpClient.newBuilder()
            .addInterceptor(networkSampleUploadInterceptor)
            .addInterceptor(retryInterceptor)
            .addNetworkInterceptor(apiBandwidthInterceptor)
            .retryOnConnectionFailure(true)
            .cache(HttpCache.get(context).cache)
            .build()

    /**
     * Builds the same chain as buildFlipperClient under its own name for the JWT-based Retrofit
     * providers.
     */
    @Provides
    @Named("buildJwtClient")
    fun buildJwtClient(
        okHttpClient: OkHttpClient,
        jwtInterceptor: JwtAuthInterceptor,
        retryInterceptor: RetryInterceptor,
        flipperOkhttpInterceptor: FlipperOkhttpInterceptor,
        apiBandwidthInterceptor: BandwidthInterceptor,
        @ApplicationContext context: Context,

        ): OkHttpClient =
        okHttpClient.newBuilder()
            .addInterceptor(jwtInterceptor)
            .addInterceptor(retryInterceptor)
            .addInterceptor(flipperOkhttpInterceptor)
            .addNetworkInterceptor(apiBandwidthInterceptor)
            .retryOnConnectionFailure(true)
            .cache(HttpCache.get(context).cache)
            .build()

    /**
     * The same chain again, injected only by retrofitWithStaticAuth.
     */
    @Provides
    @Named("buildRetryClient")
    fun buildRetryClient(
        okHttpClient: OkHttpClient,
        jwtInterceptor: JwtAuthInterceptor,
        retryInterceptor: RetryInterceptor,
        flipperOkhttpInterceptor: FlipperOkhttpInterceptor,
        apiBandwidthInterceptor: BandwidthInterceptor,
        @ApplicationContext context: Context,
    ): OkHttpClient =
        okHttpClient.newBuilder()
            .addInterceptor(jwtInterceptor)
            .addInterceptor(retryInterceptor)
            .addInterceptor(flipperOkhttpInterceptor)
            .addNetworkInterceptor(apiBandwidthInterceptor)
            .retryOnConnectionFailure(true)
            .cache(HttpCache.get(context).cache)
            .build()


    // sets connect, read and write timeouts to 60 seconds
    @Provides
    @Named("buildTimeoutClient")
    fun buildTimeoutClient(
        okHttpClient: OkHttpClient,
        jwtInterceptor: JwtAuthInterceptor,
        flipperOkhttpInterceptor: FlipperOkhttpInterceptor,
        apiBandwidthInterceptor: BandwidthInterceptor,
        @ApplicationContext context: Context,
    ): OkHttpClient =
        okHttpClient.newBuilder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(jwtInterceptor)
            .addNetworkInterceptor(flipperOkhttpInterceptor)
            .addNetworkInterceptor(apiBandwidthInterceptor)
            .retryOnConnectionFailure(true)
            .cache(HttpCache.get(context).cache)
            .build()

}
