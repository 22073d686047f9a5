/*
 * Fetches the start-up configuration for a location as a single-emission Flow on the IO
 * dispatcher. It passes a full URL built from the app's configured API base URL, so the request
 * ignores any base URL fixed in the service.
 */
package app.data.repo

import android.content.Context
import app.data.CommonApiClientCreator
import app.media.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import lokal.libraries.common.startupconfig.StartUpConfig
import retrofit2.Response
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class StartUpConfigRepo @Inject constructor(
    private val commonApiClientCreator: CommonApiClientCreator,
    @ApplicationContext private val application: Context
) {
    /**
     * Plain concatenation adds no separator, so the base must already end with a slash: a base
     * ending in v1/ yields v1/locations/start_up_config/.
     */
    private fun getStartUpConfigUrl(): String {
        return AppConfig.instance.getApiBaseUrl() + "locations/start_up_config/"
    }

    fun getStartUpConfigData(
        type: Int,
        locationId: String,
        version: Int,
        platform: Int
    ): Flow<Response<StartUpConfig>> = flow {

        // The flow is cold, so the URL is resolved at collection time rather than at creation, and
        // a base URL changed in between is picked up.
        val commonApiService = commonApiClientCreator.commonApiService
        val response = commonApiService.getStartUpConfigData(
            getStartUpConfigUrl(),
            type,
            locationId,
            version,
            platform
        )
        emit(response)
    }.flowOn(Dispatchers.IO)

}
