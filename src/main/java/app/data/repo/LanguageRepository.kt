/*
 * Wraps the language API service. The two reads are cold flows: each collection makes one request
 * on the IO dispatcher and emits the raw response once. The locale update is a plain suspend call
 * that runs on the caller's dispatcher.
 */
package app.data.repo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import lokal.libraries.common.api.datamodels.LanguageConfigBottomSheet
import lokal.libraries.common.api.datamodels.locations.LanguagesEnabledConfig
import app.data.CommonApiClientCreator
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import javax.inject.Inject

class LanguageRepository @Inject constructor(private val commonApiClientCreator: CommonApiClientCreator) {

    fun getMultipleLanguageEnabledInState(stateId: Int, locationId: String, from: Int, size: Int): Flow<Response<LanguagesEnabledConfig>> {
        // Nothing is sent until the flow is collected, and every new collector triggers a fresh
        // network request.
        return flow {
            val response = commonApiClientCreator.languageApiService.getIsMultipleLanguageEnabledInState(stateId,locationId,from,size)
            emit(response)
        }.flowOn(Dispatchers.IO)
    }

    fun getLanguageConfigForInAppLanguageChange(stateId: Int): Flow<Response<LanguageConfigBottomSheet>> {
        return flow {
            val response = commonApiClientCreator.languageApiService.getLanguageConfigForInAppLanguageChange(stateId)
            emit(response)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The preferred locale arrives as a prebuilt request body, so the caller encodes it before
     * this call.
     */
    suspend fun updateLocale(id: String, preferredLocale: RequestBody) : Response<ResponseBody> {
        return commonApiClientCreator.languageApiService.sendNewLocaleToServer(id, preferredLocale)
    }
}
