/*
 * Fetches constituency lists and sends district changes through the common API service, returning
 * raw Retrofit responses.
 */
package app.data.repo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import lokal.libraries.common.api.datamodels.locations.LocationData
import app.data.CommonApiClientCreator
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import javax.inject.Inject

class LocationRepository @Inject constructor(private val commonApiClientCreator: CommonApiClientCreator) {

    fun getConstituencies(districtId: Int?, stateId: String?): Flow<Response<LocationData>> {
        return flow {
            // toString() on a null argument gives the text "null", so a missing district or state
            // is still sent as a value. The third argument is always "0".
            emit(
                commonApiClientCreator.commonApiService.getConstituencyList(
                    stateId.toString(), districtId.toString(), "0"
                )
            )
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Unlike getConstituencies, this runs on the caller's dispatcher.
     */
    suspend fun updateDistrict(id: String, districtId: RequestBody): Response<ResponseBody> {
        return commonApiClientCreator.commonApiService.sendNewDistrictToServer(id,districtId)
    }
}
