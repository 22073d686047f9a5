package get.lokal.localnews.registration

import androidx.lifecycle.LiveData
import app.interests.InterestUpdate
import get.lokal.localnews.datamodels.user.User
import io.reactivex.Observable
import lokal.libraries.common.api.architecture.ApiResponse
import lokal.libraries.common.api.datamodels.categories.Category
import lokal.libraries.common.api.datamodels.posts.Post
import lokal.libraries.common.api.datamodels.posts.PostData
import lokal.libraries.common.api.datamodels.user.UserInterestOption
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface FlowApiService {

    /**
     * The suspend form returns PostData directly and throws on HTTP or network failure instead of
     * wrapping it.
     */
    @GET("posts/")
    suspend fun getPosts(
        @Query("cursor") cursor: String?,
        @Query("location_id") location_id: String?,
        @Query("category_id") category_id: String?,
        @Query("post_type") post_type: String?,
        @Query("tag_id") tagId: String?,
        @Query("classifieds_nudge") category_nudge_pos: Int?,
        @Query("config") config: String?,
        @Query("swipefeed_post_types") swipeTypes: String?,
        @Query("microlocation_id") microlocation_id: String?,
    ): PostData

    /*post details APIs*/
    @GET("posts/{id}/")
    fun getPost(
        @Path("id") id: Int,
        @Query("location") locationId: String?,
        @Query("microlocation_id") microlocation_id: String?
    ): LiveData<ApiResponse<Post?>>

    /**
     * Same "posts/" endpoint as getPosts; recommendation_type and page select a recommendation
     * list rather than a cursor feed.
     */
    @GET("posts/")
    fun getRecommendedResultsV1(
        @Query("post_id") postId: String?,
        @Query("post_type") postType: String?,
        @Query("page") pageNumber: Int,
        @Query("recommendation_type") recommendationType: Int,
        @Query("category_id") categoryId: String?,
        @Query("config") config: String?,
        @Query("location_id") locationId: String?,
        @Query("source") source: Int,
        @Query("feed_type") feedType: Int,
        @Query("content_formats") conTentFormats: String?,
        @Query("tag_id") tagId: String?
    ): Observable<Response<PostData?>>

    /**
     * Identical query to getRecommendedResultsV1, returned as LiveData for observers instead of
     * the Rx type.
     */
    @GET("posts/")
    fun getRecommendedResultsV1LiveData(
        @Query("post_id") postId: String?,
        @Query("post_type") postType: String?,
        @Query("page") pageNumber: Int,
        @Query("recommendation_type") recommendationType: Int,
        @Query("category_id") categoryId: String?,
        @Query("config") config: String?,
        @Query("location_id") locationId: String?,
        @Query("source") source: Int,
        @Query("feed_type") feedType: Int,
        @Query("content_formats") conTentFormats: String?,
        @Query("tag_id") tagId: String?
    ): LiveData<ApiResponse<PostData?>>

    @GET("users/{id}/")
    fun getUser(@Path("id") id: String?): LiveData<ApiResponse<User?>>

    /**
     * Retrofit sends exclude_types as one repeated query parameter per list element; a null list
     * omits it.
     */
    @GET("categories/")
    fun getCategories(
        @Query("version") version: String?,
        @Query("section_id") section_id: String?,
        @Query("location_id") location_id: String?,
        @Query("exclude_types") excludeTypes: List<Int>?
    ): LiveData<ApiResponse<Any>>

    @GET("users/intents/")
    fun getUserInterestList(): LiveData<ApiResponse<InterestUpdate>>

    @GET("users/{id}/intents/")
    fun getSelectedUserInterestList(@Path("id") userId: Int): LiveData<ApiResponse<MutableList<UserInterestOption>>>

    /**
     * Each part is serialized by the configured converter; a null intents list or ug_text body
     * leaves that part out.
     */
    @Multipart
    @POST("users/{id}/update_intents/")
    fun updateUserInterest(
        @Path("id") userId: Int,
        @Part("intents") intentsList: MutableList<Int>?,
        @Part("ug_text") extraText: RequestBody?
    ): LiveData<ApiResponse<ResponseBody>>

    // Hold NAVIGATION list
    @GET("navigation/user_categories/")
    fun getCategoriesList(
        @Query("user_id") userId: String?,
        @Query("location_id") locationId: String?,
        @Query("microlocation_id") microlocationId: String?
    ): LiveData<ApiResponse<Any>>

    /**
     * A null categoryId makes Retrofit throw when the call is built, since path values may not be
     * null.
     */
    @GET("categories/{id}/")
    fun getCategory(@Path("id") categoryId: String?): LiveData<ApiResponse<Category?>>

    @GET("ugccategories/")
    fun getContentTagsList(@Query("new_tagging_structure") value: Boolean): LiveData<ApiResponse<List<Any>>>

    // Update user navigation categories list API.
    @Multipart
    @PATCH("navigation/user_categories/select_categories/")
    fun updateCategoriesList(
        @Query("user_id") userId: String?,
        @Query("location_id") locationId: String?,
        @Query("microlocation_id") microlocationId: String?,
        @Part("categories") categoriesId: MutableList<Int>?
    ): LiveData<ApiResponse<Any>>

    /**
     * The leading slash resolves against the host root, dropping any path prefix in the base URL.
     */
    @POST("/navigation/service/{id}/service_click/")
    fun updateServiceNudgeClick(@Path("id") id: Int): Call<ResponseBody>
}
