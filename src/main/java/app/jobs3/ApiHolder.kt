/*
 * Builds Retrofit service interfaces from several differently configured Retrofit clients, with
 * one interface per client flavor. Each property is lazy, so its Provider is asked for a Retrofit
 * instance only on first access, and the created service is reused after that. The job API is
 * exposed in LiveData, Rx, debug-interceptor Rx and plain forms. The upload interface is built on
 * the client qualified as having no interceptors.
 */
package app.jobs3

import javax.inject.Inject
import javax.inject.Provider
import lokal.feature.jobs.api.JobApiInterface
import lokal.feature.jobs.api.UploadFileToS3Interface
import retrofit2.Retrofit

class ApiHolder @Inject constructor(
        private val adsRetrofitClient: Provider<Retrofit>,
    @MediaModuleWithLiveDataCallAdapter
    private val adsRetrofitClientLiveData: Provider<Retrofit>,
    @MediaModuleWithRxCallAdapter(enableDebugInterceptor = true)
    private val adsRetrofitClientHttpsRx: Provider<Retrofit>,
        @MediaModuleWithRxCallAdapter(enableDebugInterceptor = false)
    private val adsRetrofitClientRx: Provider<Retrofit>,
    @MediaModuleWithoutInterceptors
    private val adsRetrofitClientWithoutInterceptors: Provider<Retrofit>
) {
    val liveDataJobApi: JobApiInterface by lazy {
        adsRetrofitClientLiveData.get().create(JobApiInterface::class.java)
    }
    val rxJobApi: JobApiInterface by lazy {
        adsRetrofitClientRx.get().create(JobApiInterface::class.java)
    }
    val httpsRxJobApi: JobApiInterface by lazy {
        adsRetrofitClientHttpsRx.get().create(JobApiInterface::class.java)
    }
    /**
     * Backed by the unqualified Retrofit binding, with no call-adapter qualifier.
     */
    val jobApi: JobApiInterface by lazy {
        adsRetrofitClient.get().create(JobApiInterface::class.java)
    }
    val uploadFileToS3Api: UploadFileToS3Interface by lazy {
        adsRetrofitClientWithoutInterceptors.get().create(UploadFileToS3Interface::class.java)
    }
}
