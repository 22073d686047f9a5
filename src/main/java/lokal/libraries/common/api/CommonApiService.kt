/*
 * Declares shared Retrofit endpoints for tokens, locations, impression URLs, startup config,
 * downtime, referral banners, account deletion and call logs. Suspend methods return a Response
 * that the caller inspects. Methods returning LiveData<ApiResponse> rely on a call adapter
 * registered on the Retrofit instance, and NetworkBoundResource consumes such LiveData. Methods
 * returning Call do nothing until they are executed or enqueued.
 */
package lokal.libraries.common.api

import androidx.lifecycle.LiveData
import app.ads.loading.DeleteAccountStatusResponse
import app.ads.loading.JWTPayload
import app.call.request.CallStatusRequest
import app.data.model.DeleteAccountRequest
import app.data.model.ServerDowntimeData
import lokal.libraries.common.api.architecture.ApiResponse
import lokal.libraries.common.api.datamodels.locations.LocationData
import lokal.libraries.common.startupconfig.StartUpConfig
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface CommonApiService {

    /**
     * The caller passes the complete Authorization header value for this request.
     */
    @GET("/users/firebase_auth_token/")
    fun getCustomTokenForFirebase(@Header("Authorization") header: String): Call<ResponseBody>

    /**
     * Sent as a multipart form, so location must already be encoded as a RequestBody part; id
     * fills the users/{id}/ path segment.
     */
    @Multipart
    @PATCH("users/{id}/")
    suspend fun sendNewDistrictToServer(
        @Path("id") id: String,
        @Part("location") location: RequestBody
    ): Response<ResponseBody>

    @GET("v3/locations/")
    suspend fun getConstituencyList(
        @Query("level") level: String,
        @Query("location_id") location_id: String,
        @Query("source") source: String
    ): Response<LocationData>

    /**
     * Methods marked No-Authorization:true send that literal header on every request, because it
     * is fixed by annotation rather than passed per call.
     */
    @Headers("No-Authorization:true")
    @POST("/auth-service/api/token/user-update/")
    fun getNewTokens(@Body jwtPayload: JWTPayload): Call<Response<JWTPayload>>

    @Headers("No-Authorization:true")
    @POST
    fun markImpressionInApiV2(@Url url: String): Call<ResponseBody>

    @Headers("No-Authorization:true")
    @PUT
    fun markImpressionInApiV3(@Url url: String): Call<ResponseBody>

    @Headers("No-Authorization:true")
    @PATCH
    fun markImpressionInApiV4(@Url url: String): Call<ResponseBody>

    @Headers("No-Authorization:true")
    @DELETE
    fun markImpressionInApiV5(@Url url: String): Call<ResponseBody>

    @Headers("No-Authorization:true")
    @GET
    fun markImpressionInApiV1(@Url url: String): Call<ResponseBody>

    @GET("lokalapp/")
    fun fetchDowntimeStatus(): LiveData<ApiResponse<ServerDowntimeData>>

    /**
     * The body type is Any, so callers must cast the success payload themselves.
     */
    @GET("navigation/referralbanner/")
    fun getReferralBannerDetails(@Query("type") bannerType: Int): LiveData<ApiResponse<Any>>

    /**
     * The caller supplies the full endpoint URL, and Retrofit appends the four ids to it as query
     * parameters.
     */
    @GET
    suspend fun getStartUpConfigData(
        @Url url: String,
        @Query("state_id") stateId: Int,
        @Query("location_id") locationId: String,
        @Query("user_id") userID: Int,
        @Query("constituency_id") constituencyId: Int,
    ): Response<StartUpConfig>


    @GET("/users/deletion_request_processed/")
    suspend fun getAccountDeleteStatus(@Query("user_id") userID: String): Response<DeleteAccountStatusResponse>

    @POST("/users/remove/")
    suspend fun requestAccountDelete(@Body deleteAccountRequest: DeleteAccountRequest): Response<ResponseBody>

    @POST("reactions/call-records/")
    suspend fun sendCallLogData(@Body reqBody: CallStatusRequest): Response<ResponseBody>
}
