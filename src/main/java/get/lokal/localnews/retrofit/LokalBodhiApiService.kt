/*
 * Declares a single Retrofit endpoint that checks an access token sent in the access_token header
 * and reports the result as LiveData.
 */
package get.lokal.localnews.retrofit

import androidx.lifecycle.LiveData
import lokal.libraries.common.api.architecture.ApiResponse
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Header

interface LokalBodhiApiService {
    @GET("v1/lokal/verifyToken")
    fun verifyToken(@Header("access_token") access_token: String?): LiveData<ApiResponse<ResponseBody?>>
}
