/*
 * Declares RxJava 2 Retrofit endpoints for recommended and paged post feeds, classifieds, launch
 * configuration and back-click nudge data. Each method returns an Observable that runs its HTTP
 * call when subscribed. The reply is wrapped in Response, so a non-2xx status reaches onNext with
 * isSuccessful() false instead of going to onError. Transport failures still arrive as errors.
 */
package get.lokal.localnews.retrofit;

import get.lokal.localnews.datamodels.posts.ViewedPostImpressionResponse;

import io.reactivex.Observable;

import lokal.libraries.common.api.datamodels.posts.PostData;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit.create builds the implementation at runtime. String query values passed as null are
 * left out of the URL, while int parameters are always sent, so 0 goes out as a real value.
 */
public interface LokalApiServiceRx {

    /**
     * The argument named source is sent as post_id and referralPageName fills the source query, so
     * callers pass the source post's id first.
     */
    @GET("posts/")
    Observable<Response<PostData>> getRecommededResultsRx(@Query("post_id") String source,
                                                          @Query("post_type") String post_type,
                                                          @Query("page") int page,
                                                          @Query("recommendation_type") int recommendation_type,
                                                          @Query("category_id") String category_id,
                                                          @Query("config") String config,
                                                          @Query("location_id") String location_id,
                                                          @Query("source") int referralPageName,
                                                          @Query("feed_type") int feedType
    );

    /**
     * The leading slash makes this path resolve from the host root, dropping any path segment the
     * base URL carries; the relative paths here resolve under it.
     */
    @GET("/users/launch_config/")
    Observable<Response<Object>> fetchLaunchConfig(@Query("user_id") String userId,
                                                   @Query("micro_location") String microlocation);


    /**
     * The Authorization header carries authToken exactly as passed, so any scheme prefix must
     * already be part of the string.
     */
    @GET("classifieds/classifieds/")
    Observable<Response<PostData>> getResultsRx(@Header("Authorization") String authToken,
                                                @Query("post_id") String postId,
                                                @Query("post_type") String postType,
                                                @Query("page") int page,
                                                @Query("recommendation_type") int recommendationType,
                                                @Query("config") String config
    );

    /**
     * Retrofit tells the two getResultsRx overloads apart by their parameter lists. This one
     * POSTs: the ViewedPostImpressionResponse is serialized by the configured converter as the
     * body, while the cursor and feed filters still travel as query parameters.
     */
    @POST("posts/list_v2/")
    Observable<Response<PostData>> getResultsRx(@Query("cursor") String cursor,
                                                @Query("location_id") String location_id,
                                                @Query("category_id") String category_id,
                                                @Query("post_type") String post_type,
                                                @Query("tag_id") String tag_id,
                                                @Query("classifieds_nudge") int classifieds_nudge,
                                                @Query("config") String config,
                                                @Query("microlocation_id") String microlocationId,
                                                @Body ViewedPostImpressionResponse body,
                                                @Query("show_trust_marker") int show_trust_marker);

    /**
     * Uses the same query set as the recommended feed minus feed_type; the argument named source
     * fills recommendation_type and referralPageName fills the source query.
     */
    @GET("posts/get_backclick_nudge_data/")
    Observable<Response<Object>> getBackNudgeData(@Query("post_id") String sourcePostId,
                                                  @Query("post_type") String sourcePostType,
                                                  @Query("page") int pageNo,
                                                  @Query("recommendation_type") int source,
                                                  @Query("category_id") String categoryId,
                                                  @Query("config") String config,
                                                  @Query("location_id") String locationId,
                                                  @Query("source") int referralPageName
    );

}
