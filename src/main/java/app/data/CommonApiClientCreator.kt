/*
 * Holds suppliers for several Retrofit clients and prebuilt services, and exposes each API service
 * as a property built on first read. No supplier is touched in the constructor. Each lazy calls
 * get() once and caches the result, so later reads return the same instance. Kotlin's default lazy
 * synchronizes initialization, so concurrent first reads build only one instance. Three
 * CommonApiService properties come from three different clients, so the property a caller reads
 * decides which client carries the request.
 */
package app.data

import javax.inject.Provider
import lokal.libraries.common.api.AuthApiService
import lokal.libraries.common.api.CommonApiService
import lokal.libraries.common.api.DataIngestionApiService
import lokal.libraries.common.api.LanguageApiService
import retrofit2.Retrofit

class CommonApiClientCreator(
    private val commonApiRetrofitClientLiveData: Provider<Retrofit>,
    private val commonAdsRetrofitClient: Provider<Retrofit>,
    private val commonDataIngestionRetrofitClient: Provider<Retrofit>,
    private val authApiServiceProvider: Provider<AuthApiService>,
    private val languageApiServiceProvider: Provider<LanguageApiService>,
    private val noRetryRetrofitClient: Provider<Retrofit>
) {

    /**
     * The interface is created from the main client only when commonApiService is first read.
     */
    private val commonApiLazy: Lazy<CommonApiService> = lazy{
        commonApiRetrofitClientLiveData.get().create(CommonApiService::class.java)
    }

    private val adsApiLazy: Lazy<CommonApiService> = lazy{
        commonAdsRetrofitClient.get().create(CommonApiService::class.java)
    }

    private val dataIngestionLazy: Lazy<DataIngestionApiService> = lazy{
        commonDataIngestionRetrofitClient.get().create(DataIngestionApiService::class.java)
    }

    /**
     * This instance comes from its own client, separate from the main and ads clients, even though
     * it has the same CommonApiService interface.
     */
    private val noRetryApiLazy : Lazy<CommonApiService> = lazy{
        noRetryRetrofitClient.get().create(CommonApiService::class.java)
    }


    /**
     * The auth and language services arrive already built, so these lazies only cache what get()
     * returns and never call create.
     */
    private val authApiLazy: Lazy<AuthApiService> = lazy {
        authApiServiceProvider.get()
    }

    private val languageApiLazy: Lazy<LanguageApiService> = lazy{
        languageApiServiceProvider.get()
    }

    val authApiService
        get() =  authApiLazy.value

    val adsApiService
        get() =  adsApiLazy.value

    val noRetryApiService
        get() = noRetryApiLazy.value

    val dataIngestionApiService
        get() = dataIngestionLazy.value

    val languageApiService : LanguageApiService
    get() = languageApiLazy.value

    val commonApiService : CommonApiService
    get() = commonApiLazy.value
}
