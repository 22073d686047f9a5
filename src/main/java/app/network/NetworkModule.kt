package app.network

import adapters.ClassifiedTypeAdapter
import adapters.DynamicFormFieldTypeAdapter
import android.content.Context
import app.media.AppConfig
import app.media.NetworkStateUtils
import cache.HttpCacheProvider
import com.facebook.flipper.plugins.network.FlipperOkhttpInterceptor
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import app.env.AppContext
import core.FlipperApplication
import interceptors.JwtInterceptor
import interceptors.NetworkSampleUploadInterceptor
import interceptors.RetryInterceptor
import java.util.concurrent.TimeUnit
import lokal.libraries.common.api.architecture.LiveDataCallAdapterFactory
import lokal.libraries.common.api.architecture.LiveDataCallAdapterFactoryV1
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import model.ModelHelper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import serialization.GsonStrategies
import telemetry.cache.NetworkSampleInterceptor
import telemetry.cache.NetworkSampleType

@Module
object NetworkModule {
    @Module
    class ClientFactory {
        /**
         * Each call makes a new client with its own connection pool and threads. Derive others
         * with newBuilder instead of calling this repeatedly.
         */
        @Provides
        fun createHttpClient(): OkHttpClient = OkHttpClient()
    }

    /**
     * These URLs are read once, when the object is first touched. Every Retrofit built later uses
     * that value, so a config change after start-up is not picked up here. Retrofit's baseUrl
     * rejects a URL whose path does not end in "/" and throws IllegalArgumentException at build
     * time.
     */
    private var apiBaseUrl =  AppConfig.instance.getSanghamBaseUrl()
    private var apiSampleBaseUrl = AppConfig.instance.getBodhiBaseUrl()
    private var usercodeBaseUrl = AppConfig.instance.getApiBaseUrl()
    private var apiSampleRetrofitBaseUrl = AppConfig.instance.getRealEstateBaseUrl()
    private var apiSampleUploadBaseUrl = AppConfig.instance.getCdnBaseUrl()

    private var liveDataBaseUrl = AppConfig.instance.getStatusBaseUrl()

    private var adsUserBaseUrl = AppConfig.instance.getAdsUserUrl()

    private var apiSampleLoggingBaseUrl = AppConfig.instance.getApiSampleLoggingBaseUrl()

    private var dataMunchBaseUrl = AppConfig.instance.getDataMunchBaseUrl()


    // plain Gson converter for serializing and deserializing the data

    @Provides
    fun provideGsonConverterFactory(): GsonConverterFactory {
        return GsonConverterFactory.create()
    }

    // Gson converter with custom adapters for classifieds and dynamic form fields
    @Provides
    fun provideClassifiedGsonConverterFactory(): GsonConverterFactory {
        // The type adapters registered here apply only to Retrofits given this factory. Other
        // converters deserialize Classified and DynamicFormField with default Gson reflection.
        return GsonConverterFactory.create(
            GsonBuilder().b(GsonStrategies.serializationStrategy()).a(GsonStrategies.deserializationStrategy())
                .f(Classified::class.java, ClassifiedTypeAdapter())
                .f(DynamicFormField::class.java, DynamicFormFieldTypeAdapter())
                .d()
        )
    }

    /**
     * Both the plain and the auth variants target the same sample base URL. Only the client passed
     * in differs.
     */
    @Provides
    fun provideAuthRetrofit(
        authAndRetryInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
    ): Retrofit {
        return Retrofit.Builder().client(authAndRetryInterceptorHttpClient).baseUrl(apiSampleBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .build()
    }

    @Provides
    fun provideJwtRetrofit(
        jwtAuthAndRetryInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
    ): Retrofit {
        return Retrofit.Builder().client(jwtAuthAndRetryInterceptorHttpClient).baseUrl(apiBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .build()
    }


    @Provides
    fun provideApiSampleLoggingRetrofit(
        jwtAuthAndRetryInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
    ): Retrofit {
        return Retrofit.Builder().client(jwtAuthAndRetryInterceptorHttpClient).baseUrl(apiSampleLoggingBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .build()
    }

    @Provides
    fun provideApiSampleRetryRetrofit(
        jwtAuthAndRetryInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
    ): Retrofit {
        return Retrofit.Builder().client(jwtAuthAndRetryInterceptorHttpClient).baseUrl(apiSampleRetrofitBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .build()
    }

    @Provides
    fun provideApiSampleUploadRetrofit(
        networkSampleUploadInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
        context: Context,
    ): Retrofit {
        // Unlike the other builders, this base URL is looked up from the context on every call.
        // Each Retrofit built here can therefore point at a different host.
        return Retrofit.Builder().client(networkSampleUploadInterceptorHttpClient)
            .baseUrl(NetworkStateUtils.getSampleUploadBaseUrl(context))
            .addConverterFactory(gsonConverterFactory)
            .build()
    }

    @Provides
    fun provideRetrofitPlain(
        plainHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
    ): Retrofit {
        return Retrofit.Builder().client(plainHttpClient).baseUrl(apiSampleBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .build()
    }

    @Provides
    fun provideRetrofitJwtPlain(
        jwtAuthInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
    ): Retrofit {
        return Retrofit.Builder().client(jwtAuthInterceptorHttpClient).baseUrl(apiBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .build()
    }

    /**
     * A converter with its own Gson instance, separate from the one in
     * provideGsonConverterFactory.
     */
    @Provides
    fun provideGson(): GsonConverterFactory {
        return GsonBuilder().e().d()
            .let {
                GsonConverterFactory.create(it)
            }
    }

    /**
     * Converter and call adapter are per-Retrofit. Services created from this instance may return
     * types the LiveData adapter handles.
     */
    @Provides
    fun provideRetrofitWithData(
        httpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
        liveDataCallAdapterFactory: LiveDataCallAdapterFactory,
    ): Retrofit {
        return Retrofit.Builder().client(httpClient)
            .baseUrl(liveDataBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(liveDataCallAdapterFactory)
            .build()
    }

    /**
     * A new factory is made on each call, since nothing here caches it.
     */
    @Provides
    fun provideLiveDataFactory(): LiveDataCallAdapterFactory {
        return LiveDataCallAdapterFactory()
    }

    @Provides
    fun provideLiveDataFactoryV1(): LiveDataCallAdapterFactoryV1 {
        return LiveDataCallAdapterFactoryV1()
    }

    /**
     * Despite the name, this returns the RxJava2 adapter, not a LiveData one. create() makes calls
     * synchronous unless a scheduler is applied by the caller.
     */
    @Provides
    fun provideLiveDataCallAdapterFactory(): RxJava2CallAdapterFactory {
        return RxJava2CallAdapterFactory.create()
    }

    /**
     * Built the same way as provideAuthRetrofitRxJava. Both use the same base URL and the RxJava2
     * adapter.
     */
    @Provides
    fun provideApiSampleRetrofitRxJava(
        authAndRetryInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
        rxJava2CallAdapterFactory: RxJava2CallAdapterFactory,
    ): Retrofit {
        return Retrofit.Builder().client(authAndRetryInterceptorHttpClient)
            .baseUrl(apiSampleBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(rxJava2CallAdapterFactory)
            .build()
    }

    @Provides
    fun provideAuthRetrofitRxJava(
        authAndRetryInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
        rxJava2CallAdapterFactory: RxJava2CallAdapterFactory,
    ): Retrofit {
        return Retrofit.Builder().client(authAndRetryInterceptorHttpClient)
            .baseUrl(apiSampleBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(rxJava2CallAdapterFactory)
            .build()
    }

    @Provides
    fun provideApiSampleRetrofitLiveData(
        authAndRetryInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
        liveDataCallAdapterFactory: LiveDataCallAdapterFactory,
    ): Retrofit {
        return Retrofit.Builder().client(authAndRetryInterceptorHttpClient)
            .baseUrl(apiSampleBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(liveDataCallAdapterFactory)
            .build()
    }

    /**
     * The upload base URL here comes from the config value read at start-up, not from
     * NetworkStateUtils as in provideApiSampleUploadRetrofit.
     */
    @Provides
    fun provideApiSampleUploadLiveDataRetrofit(
        authAndRetryInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
        liveDataCallAdapterFactory: LiveDataCallAdapterFactory,
    ): Retrofit {
        return Retrofit.Builder().client(authAndRetryInterceptorHttpClient)
            .baseUrl(apiSampleUploadBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(liveDataCallAdapterFactory)
            .build()
    }

    @Provides
    fun provideApiSampleRetrofitJwtLiveData(
        jwtAuthAndRetryInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
        liveDataCallAdapterFactory: LiveDataCallAdapterFactory,
    ): Retrofit {
        return Retrofit.Builder().client(jwtAuthAndRetryInterceptorHttpClient)
            .baseUrl(apiBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(liveDataCallAdapterFactory)
            .build()
    }

    /**
     * Same client and base URL as provideApiSampleRetrofitJwtLiveData. Only the call adapter
     * factory differs.
     */
    @Provides
    fun provideApiSampleRetrofitJwtLiveDataV1(
        jwtAuthAndRetryInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
        liveDataCallAdapterFactoryV1: LiveDataCallAdapterFactoryV1,
    ): Retrofit {
        return Retrofit.Builder().client(jwtAuthAndRetryInterceptorHttpClient)
            .baseUrl(apiBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(liveDataCallAdapterFactoryV1)
            .build()
    }

    @Provides
    fun provideApiSampleRetrofitJwtRxJava(
        jwtAuthAndRetryInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
        rxJava2CallAdapterFactory: RxJava2CallAdapterFactory,
    ): Retrofit {
        return Retrofit.Builder().client(jwtAuthAndRetryInterceptorHttpClient)
            .baseUrl(apiBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(rxJava2CallAdapterFactory)
            .build()
    }

    /**
     * Uses the data munch base URL with whichever client is passed in.
     */
    @Provides
    fun provideStaticAuthRetrofit(
        staticAuthAndRetryInterceptorHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
    ): Retrofit {
        return Retrofit.Builder().client(staticAuthAndRetryInterceptorHttpClient)
            .baseUrl(dataMunchBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .build()
    }

    // reuses the application's Flipper network plugin when available, else a fresh one
    @Provides
    fun provideFlipperInterceptor(): FlipperOkhttpInterceptor =
        FlipperOkhttpInterceptor(
            (AppContext.application as? FlipperApplication)?.networkPlugin()
                ?: NetworkFlipperPlugin(),
            false
        )


    @Provides
    fun provideModelHelper(): ModelHelper =
        ModelHelper()


    /**
     * Tags captured samples with the API type. The same instance can be shared by several clients.
     */
    @Provides
    fun provideApiNetworkSampleInterceptor(
        context: Context,
    ): NetworkSampleInterceptor =
        NetworkSampleInterceptor(context, NetworkSampleType.API)


    /**
     * Application interceptors run in the order they are added: JWT first, then retry, then
     * Flipper. Because retry sits after JWT, a retried request is already signed, and the signing
     * step runs once per logical call. The sample interceptor is a network interceptor. It runs
     * after the cache, so responses served from the cache are never sampled, and it sees each real
     * network attempt, including retries and redirects.
     */
    @Provides
    fun provideOkHttpClientWithInterceptors(
        okHttpClient: OkHttpClient,
        jwtInterceptor: JwtInterceptor,
        retryInterceptor: RetryInterceptor,
        flipperOkhttpInterceptor: FlipperOkhttpInterceptor,
        apiNetworkSampleInterceptor: NetworkSampleInterceptor,
        context: Context,

        ): OkHttpClient =
        okHttpClient.newBuilder()
            .addInterceptor(jwtInterceptor)
            .addInterceptor(retryInterceptor)
            .addInterceptor(flipperOkhttpInterceptor)
            .addNetworkInterceptor(apiNetworkSampleInterceptor)
            .retryOnConnectionFailure(true)
            .cache(HttpCacheProvider.getInstance(context).getCache())
            .build()

    /**
     * The upload interceptor is added before retry, so it sees the call once while retry attempts
     * happen below it. This client has no JWT or Flipper interceptor.
     */
    @Provides
    fun provideOkHttpSampleUploadClient(
        okHttpClient: OkHttpClient,
        retryInterceptor: RetryInterceptor,
        apiNetworkSampleInterceptor: NetworkSampleInterceptor,
        networkSampleUploadInterceptor: NetworkSampleUploadInterceptor,
        context: Context,
    ): OkHttpClient =
        okHttpClient.newBuilder()
            .addInterceptor(networkSampleUploadInterceptor)
            .addInterceptor(retryInterceptor)
            .addNetworkInterceptor(apiNetworkSampleInterceptor)
            .retryOnConnectionFailure(true)
            .cache(HttpCacheProvider.getInstance(context).getCache())
            .build()

    /**
     * Same interceptor order and cache as provideOkHttpClientWithInterceptors. The reasoning given
     * there applies here too.
     */
    @Provides
    fun provideOkHttpClientWithJwtInterceptors(
        okHttpClient: OkHttpClient,
        jwtInterceptor: JwtInterceptor,
        retryInterceptor: RetryInterceptor,
        flipperOkhttpInterceptor: FlipperOkhttpInterceptor,
        apiNetworkSampleInterceptor: NetworkSampleInterceptor,
        context: Context,

        ): OkHttpClient =
        okHttpClient.newBuilder()
            .addInterceptor(jwtInterceptor)
            .addInterceptor(retryInterceptor)
            .addInterceptor(flipperOkhttpInterceptor)
            .addNetworkInterceptor(apiNetworkSampleInterceptor)
            .retryOnConnectionFailure(true)
            .cache(HttpCacheProvider.getInstance(context).getCache())
            .build()

    /**
     * Same chain as the JWT client above. Only the Retrofit that takes it decides which host it
     * talks to.
     */
    @Provides
    fun provideStaticAuthClientWithRetryInterceptors(
        okHttpClient: OkHttpClient,
        jwtInterceptor: JwtInterceptor,
        retryInterceptor: RetryInterceptor,
        flipperOkhttpInterceptor: FlipperOkhttpInterceptor,
        apiNetworkSampleInterceptor: NetworkSampleInterceptor,
        context: Context,
    ): OkHttpClient =
        okHttpClient.newBuilder()
            .addInterceptor(jwtInterceptor)
            .addInterceptor(retryInterceptor)
            .addInterceptor(flipperOkhttpInterceptor)
            .addNetworkInterceptor(apiNetworkSampleInterceptor)
            .retryOnConnectionFailure(true)
            .cache(HttpCacheProvider.getInstance(context).getCache())
            .build()


    // sets connect, read and write timeouts to 60 seconds
    @Provides
    fun provideClientForRetrofit(
        okHttpClient: OkHttpClient,
        jwtInterceptor: JwtInterceptor,
        flipperOkhttpInterceptor: FlipperOkhttpInterceptor,
        apiNetworkSampleInterceptor: NetworkSampleInterceptor,
        context: Context,
    ): OkHttpClient =
        okHttpClient.newBuilder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(jwtInterceptor)
            .addNetworkInterceptor(flipperOkhttpInterceptor)
            .addNetworkInterceptor(apiNetworkSampleInterceptor)
            .retryOnConnectionFailure(true)
            .cache(HttpCacheProvider.getInstance(context).getCache())
            .build()

}
