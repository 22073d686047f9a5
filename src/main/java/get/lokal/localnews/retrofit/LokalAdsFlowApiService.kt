/*
 * Declares Retrofit endpoints for ads, classified services, shares, impressions, the home
 * recommendation feed and service banners. Several methods call the same ads/ads/ endpoint. They
 * differ only in which query parameters they send and in whether the result is a Call, an
 * Observable, LiveData or a suspend return, so each caller can pick the style its threading model
 * uses.
 */
package get.lokal.localnews.retrofit

import androidx.lifecycle.LiveData
import get.lokal.localnews.aaa_new.datamodels.AdsData
import get.lokal.localnews.aaa_new.datamodels.UnifiedPostData
import io.reactivex.Observable
import lokal.libraries.common.api.architecture.ApiResponse
import lokal.libraries.common.api.datamodels.ads.AdData
import lokal.libraries.common.api.datamodels.bns.ClassifiedService
import lokal.libraries.common.api.datamodels.bns.banner.ServiceNudgeBanner
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface LokalAdsFlowApiService {

    @GET("ads/ads/")
    fun getAdsList(
        @Query("placement_type") placement_type: Int?,
        @Query("category_id") category_id: String?,
        @Query("location_id") location_id: String?,
        @Query("micro_location_id") micro_location_id: String?,
    ): Call<AdsData>

    /**
     * Unlike in getAdsList, placement_type is a non-null Int here, so it is always present in the
     * query.
     */
    @GET("ads/ads/")
    fun getAdsListV1(
        @Query("placement_type") placement_type: Int,
        @Query("category_id") category_id: String?,
        @Query("location_id") location_id: String?,
        @Query("micro_location_id") micro_location_id: String?,
    ): Observable<AdData>

    /**
     * The Authorization header is passed on each call, and a null header value is left out of the
     * request.
     */
    @POST("classifieds/classifieds/{id}/share/")
    fun updateShares(
        @Header("Authorization") header: String?,
        @Path("id") id: Int,
        @Query("share_type") share_type: String?
    ): LiveData<ApiResponse<ResponseBody?>>

    /**
     * The leading slash resolves this path from the host root rather than under the base URL's
     * path.
     */
    @GET("/common/services/{service_id}/")
    fun getClassifiedService(@Path("service_id") serviceId: String?): LiveData<ApiResponse<ClassifiedService?>>

    /**
     * share_type is sent as a multipart body part, not as a query parameter as in updateShares.
     */
    @Multipart
    @POST("ads/ads/{id}/share/")
    suspend fun updateAdCardShares(
        @Path("id") id: Int,
        @Part("share_type") share_type: RequestBody?
    ): ResponseBody?

    @GET("news/feed/home/")
    fun getPostWithRecommendation(
        @Query("location_id") locationId: String?,
        @Query("category_id") categoryId: String?,
        @Query("post_type") postType: List<Int>?,
        @Query("page") page: Int,
        @Query("user_id") userID: String?,
        @Query("post_id") postId: Int?
    ): LiveData<ApiResponse<UnifiedPostData?>>

    /**
     * This suspend variant of the ads query also sends support_swipe_ads, and errors are thrown
     * instead of being wrapped in a response.
     */
    @GET("ads/ads/")
    suspend fun getAds(
        @Query("support_swipe_ads") swipeFeedSupported: Int?,
        @Query("placement_type") placement_type: Int?,
        @Query("category_id") category_id: String?,
        @Query("location_id") location_id: String?,
        @Query("micro_location_id") micro_location_id: String?
    ): AdData

    @GET("ads/ads/")
    fun getStripBannerAd(
        @Query("placement_type") placement_type: Int,
        @Query("location_id") location_id: String?,
        @Query("micro_location_id") micro_location_id: String?,
    ): LiveData<ApiResponse<AdData?>>

    @POST("ads/ads/{id}/impression/")
    fun logStripAdBannerImpression(@Path("id") adId: Int): LiveData<ApiResponse<ResponseBody?>>

    @POST("common/bodhi/login/")
    fun getBodhiLoginToken(): LiveData<ApiResponse<Any>>

    /**
     * This path is also rooted at the host. As a suspend call, it returns the decoded list
     * directly and throws on failure.
     */
    @GET("/service_banner/banners/")
    suspend fun getServiceNudgeBannerData(
        @Query("location_id") locationId: String?
    ): List<ServiceNudgeBanner>

}
