/*
 * Builds Retrofit service interfaces from injected Retrofit clients and hands them out through
 * getter functions. Each service is a lazy property, so its Provider is queried and the proxy
 * created only on first access; later reads return that same instance. Several interfaces are
 * created from more than one client, so the getter a caller picks decides which client
 * configuration its calls go through. The two Rx services built here add call adapters to a
 * builder copy of their client rather than using it as injected.
 */
package app.network2

import get.lokal.localnews.registration.FlowApiService
import get.lokal.localnews.retrofit.LocationApiService
import get.lokal.localnews.retrofit.LokalAdsApiService
import get.lokal.localnews.retrofit.LokalAdsApiServiceRx
import get.lokal.localnews.retrofit.LokalAdsApiServiceRx2
import get.lokal.localnews.retrofit.LokalAdsFlowApiService
import get.lokal.localnews.retrofit.LokalApiService
import get.lokal.localnews.retrofit.LokalApiServiceRx
import get.lokal.localnews.retrofit.LokalApiServiceRx2
import get.lokal.localnews.retrofit.LokalBodhiApiService
import get.lokal.localnews.telemetry.NetworkSampleApiService

import javax.inject.Provider

import lokal.libraries.common.api.CommonApiService
import lokal.libraries.common.api.architecture.LiveDataCallAdapterFactory

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Takes Providers rather than Retrofit instances, so no client is obtained until a lazy property
 * that needs it is first read; one client Provider can back several services.
 */
class ServiceRegistry(
    private val apiRetrofitClient: Provider<Retrofit>,
    private val apiRetrofitClientRx: Provider<Retrofit>,
    private val apiRetrofitClientLiveData: Provider<Retrofit>,
    private val apiRetrofitClientLiveDataWithResponseCode: Provider<Retrofit>,
    private val adsRetrofitClient: Provider<Retrofit>,
    private val adsRetrofitClientRx: Provider<Retrofit>,
    private val adsRetrofitClientLiveData: Provider<Retrofit>,
    private val adsRetrofitClientHttpsRx: Provider<Retrofit>,
    private val adsRetrofitClientWithoutInterceptors: Provider<Retrofit>,
    private val locationRetrofitClient: Provider<Retrofit>,
    private val downTimeRetrofitClientLiveData: Provider<Retrofit>,
    private val bodhiRetrofitClientLiveData: Provider<Retrofit>,
    private val networkSampleUploadRetrofitClient: Provider<Retrofit>,
    private val liveDataCallAdapterFactory: Provider<LiveDataCallAdapterFactory>
) {

    /**
     * Built from a builder copy of apiRetrofitClient, so the extra call adapters apply only to
     * this service and the shared client is not changed. Retrofit asks call adapter factories in
     * the order they were added, so the factory given the main-thread scheduler is tried before
     * the RxJava2 one, which subscribes calls on the io scheduler.
     */
    private val apiServiceRx: LokalApiServiceRx by lazy {
        val scheduler = AndroidSchedulers.mainThread()
        apiRetrofitClient.get().newBuilder()
            .addCallAdapterFactory(AdsRetrofitClient.RxCallAdapterFactory(scheduler))
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
            .create(LokalApiServiceRx::class.java)
    }

    /**
     * JvmName renames the generated getter so it does not clash on the JVM with the public
     * getAdsApiServiceRx function; each renamed property below has the same reason and its own
     * matching public function.
     */
    @get:JvmName("adsApiServiceRxLazy")
    private val adsApiServiceRx: LokalAdsApiServiceRx by lazy {
        val scheduler = AndroidSchedulers.mainThread()
        // Same adapter setup as apiServiceRx but on adsRetrofitClient, not adsRetrofitClientRx, so
        // getAdsApiServiceRx returns a proxy over this copied client.
        adsRetrofitClient.get().newBuilder()
            .addCallAdapterFactory(AdsRetrofitClient.RxCallAdapterFactory(scheduler))
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
            .create(LokalAdsApiServiceRx::class.java)
    }

    @get:JvmName("apiServiceLazy")
    private val apiService: LokalApiService by lazy {
        apiRetrofitClient.get().create(LokalApiService::class.java)
    }

    @get:JvmName("apiServiceRx2Lazy")
    private val apiServiceRx2: LokalApiServiceRx2 by lazy {
        apiRetrofitClientRx.get().create(LokalApiServiceRx2::class.java)
    }

    @get:JvmName("flowApiServiceLazy")
    private val flowApiService: FlowApiService by lazy {
        apiRetrofitClient.get().create(FlowApiService::class.java)
    }

    @get:JvmName("flowApiServiceLiveDataLazy")
    private val flowApiServiceLiveData: FlowApiService by lazy {
        apiRetrofitClientLiveData.get().create(FlowApiService::class.java)
    }

    /**
     * Uses a different client from flowApiServiceLiveData, so the same FlowApiService interface is
     * bound to separate configurations depending on which property is read.
     */
    private val flowApiServiceHttpsRx: FlowApiService by lazy {
        apiRetrofitClientLiveDataWithResponseCode.get().create(FlowApiService::class.java)
    }

    @get:JvmName("flowApiServiceWithoutInterceptorsLazy")
    private val flowApiServiceWithoutInterceptors: FlowApiService by lazy {
        // Created from apiRetrofitClientRx, the same client that backs apiServiceRx2, so both
        // share that client's setup.
        apiRetrofitClientRx.get().create(FlowApiService::class.java)
    }

    /**
     * A separate lazy instance from flowApiService even though both use apiRetrofitClient, so the
     * two are distinct proxies.
     */
    private val flowApiServiceRx: FlowApiService by lazy {
        apiRetrofitClient.get().create(FlowApiService::class.java)
    }

    @get:JvmName("adsApiServiceLazy")
    private val adsApiService: LokalAdsApiService by lazy {
        adsRetrofitClient.get().create(LokalAdsApiService::class.java)
    }

    private val adsApiServiceRxViaRx: LokalAdsApiServiceRx by lazy {
        adsRetrofitClientRx.get().create(LokalAdsApiServiceRx::class.java)
    }


    @get:JvmName("adsApiServiceRx2Lazy")
    private val adsApiServiceRx2: LokalAdsApiServiceRx2 by lazy {
        adsRetrofitClientRx.get().create(LokalAdsApiServiceRx2::class.java)
    }

    private val adsApiServiceRx2Https: LokalAdsApiServiceRx2 by lazy {
        adsRetrofitClientHttpsRx.get().create(LokalAdsApiServiceRx2::class.java)
    }


    /**
     * Adds the injected LiveData call adapter to a builder copy of
     * adsRetrofitClientWithoutInterceptors; the factory Provider is read only once, on first
     * access.
     */
    private val adsFlowApiServiceWithAdapter: LokalAdsFlowApiService by lazy {
        adsRetrofitClientWithoutInterceptors.get()
            .newBuilder()
            .addCallAdapterFactory(liveDataCallAdapterFactory.get())
            .build()
            .create(LokalAdsFlowApiService::class.java)
    }

    @get:JvmName("adsFlowApiServiceLazy")
    private val adsFlowApiService: LokalAdsFlowApiService by lazy {
        adsRetrofitClientLiveData.get()
            .create(LokalAdsFlowApiService::class.java)
    }

    @get:JvmName("adsFlowApiServiceRxLazy")
    private val adsFlowApiServiceRx: LokalAdsFlowApiService by lazy {
        adsRetrofitClientRx.get()
            .create(LokalAdsFlowApiService::class.java)
    }

    private val locationApiService: LocationApiService by lazy {
        locationRetrofitClient.get()
            .create(LocationApiService::class.java)
    }

    private val commonApiService: CommonApiService by lazy {
        downTimeRetrofitClientLiveData.get()
            .create(CommonApiService::class.java)
    }

    private val bodhiApiService: LokalBodhiApiService by lazy {
        bodhiRetrofitClientLiveData.get()
            .create(LokalBodhiApiService::class.java)
    }

    @get:JvmName("networkSampleApiServiceLazy")
    private val networkSampleApiService: NetworkSampleApiService by lazy {
        networkSampleUploadRetrofitClient.get()
            .create(NetworkSampleApiService::class.java)
    }

    /**
     * Each getter below reads its lazy property, so the first call to a getter builds that service
     * and every later call returns the same instance.
     */
    fun getAdsApiService(): LokalAdsApiService = this.adsApiService

    fun getAdsApiServiceRx2(): LokalAdsApiServiceRx2 = this.adsApiServiceRx2

    fun getAdsApiServiceRx(): LokalAdsApiServiceRx = this.adsApiServiceRx

    fun getAdsFlowApiService(): LokalAdsFlowApiService = this.adsFlowApiService

    fun getAdsFlowApiServiceRx(): LokalAdsFlowApiService = this.adsFlowApiServiceRx

    fun getFlowApiService(): FlowApiService = this.flowApiService

    fun getFlowApiServiceLiveData(): FlowApiService = this.flowApiServiceLiveData

    /**
     * Returns the service built on apiRetrofitClientRx, not on apiRetrofitClient as
     * getFlowApiService does.
     */
    fun getFlowApiServiceWithoutInterceptors(): FlowApiService = flowApiServiceWithoutInterceptors

    fun getApiService(): LokalApiService = this.apiService

    fun getApiServiceRx2(): LokalApiServiceRx2 = this.apiServiceRx2

    fun getNetworkSampleApiService(): NetworkSampleApiService = this.networkSampleApiService

}
