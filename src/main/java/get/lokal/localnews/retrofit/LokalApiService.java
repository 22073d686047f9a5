/*
 * Retrofit turns each method into a Call for one HTTP request, built from the annotations: path
 * placeholders come from @Path arguments, and @Query arguments become URL parameters. A null query
 * value is left out of the URL. @Multipart methods send each @Part as a separate form part. Paths
 * without a leading slash resolve against the base URL's path.
 */
package get.lokal.localnews.retrofit;

import get.lokal.localnews.datamodels.notification.Notification;
import get.lokal.localnews.datamodels.submissions.SubmissionGuidelineData;
import get.lokal.localnews.datamodels.user.User;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import lokal.libraries.common.api.datamodels.CommunityFeedbackReason;
import lokal.libraries.common.api.datamodels.locations.LokalLocation;
import lokal.libraries.common.api.datamodels.posts.Like;
import lokal.libraries.common.api.datamodels.posts.Post;
import lokal.libraries.common.api.datamodels.posts.PostData;
import lokal.libraries.common.api.datamodels.submission.Attachment;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The backend's Call-based endpoints used by LokalApiRepository; the shared paths are those of
 * LokalApiServiceRx2, which serves the same backend through Rx.
 */
public interface LokalApiService {

    /**
     * All four filters are strings, so any of them can be null and is then dropped from the query.
     */
    @GET("notifications/unread/")
    Call<List<Notification>> getUnreadNotifications(@Query("location_id") String locationId,
                                                    @Query("version_code") String versionCode,
                                                    @Query("lokal_id") String lokalId,
                                                    @Query("ab_test_value") String abTestValue);

    @GET("submissions/{id}/attachments/")
    Call<List<Attachment>> getSubmissionAttachments(@Path("id") int postId);

    /**
     * The caller supplies the whole address; a relative one is still resolved against the base
     * URL.
     */
    @GET
    Call<List<Attachment>> getRealEstateSubmissionAttachments(@Url String url);

    /**
     * Same path as getPostV2, but without the location and state parameters.
     */
    @GET("posts/{id}/")
    Call<Post> getPost(@Path("id") int id);

    /**
     * Poll ids are passed as strings, unlike the int post ids of getPost.
     */
    @GET("misc_content/polls/{id}/")
    Call<Post> getPoll(@Path("id") String id);

    @GET("users/{id}/")
    Call<User> getUser(@Path("id") String id);

    /**
     * The array is sent as the raw request body, not as form parts.
     */
    @POST("users/userapps/")
    Call<ResponseBody> updateUserApps(@Body JSONArray jsonArray);

    /**
     * The leading slash makes this path resolve from the host root, so any path segment of the
     * base URL is dropped, unlike the neighbouring endpoints.
     */
    @POST("/misc_content/polls/{id}/commented/")
    Call<ResponseBody> updatePollsCommentsCount(@Path("id") String id);

    /**
     * Only post_type is sent as a form part; the post id goes in the path.
     */
    @Multipart
    @POST("posts/{id}/commented/")
    Call<ResponseBody> updateCommentsCount(@Path("id") String id, @Part("post_type") int postType);

    @GET("v3/locations/{id}/")
    Call<LokalLocation> getLocation(@Path("id") String locationId);

    /**
     * The answer maps names to counts. Entries of queryMap are appended after location_id and
     * version_code.
     */
    @GET("service_nudges/badge_count/")
    Call<HashMap<String, Integer>> getServiceNudgeBadgeCount(@Query("location_id") String locationId,
                                                             @Query("version_code") String versionCode,
                                                             @QueryMap Map<String, String> queryMap);

    @GET("submissions/guidelines/v1/")
    Call<SubmissionGuidelineData> getSubmissionGuidelinesV1(@Query("type") String type,
                                                            @Query("location_id") String locationId,
                                                            @Query("compressed_submission") int compressedSubmission);

    /**
     * Shares its endpoint with sendFeedback; a null part is left out of the request.
     */
    @Multipart
    @POST("reactions/feedback/")
    Call<ResponseBody> sendRating(@Part("message") RequestBody message,
                                  @Part("source") RequestBody source,
                                  @Part("action") RequestBody action,
                                  @Part("post") RequestBody id);

    /**
     * Same endpoint as sendRating, but it sends a reason part instead of a post part.
     */
    @Multipart
    @POST("reactions/feedback/")
    Call<ResponseBody> sendFeedback(@Part("message") RequestBody feedback,
                                    @Part("action") RequestBody action,
                                    @Part("reason") RequestBody reason,
                                    @Part("source") RequestBody source);

    /**
     * The community id is an int path segment.
     */
    @GET("community/{id}/rejection_reasons/")
    Call<List<CommunityFeedbackReason>> getCommunityRejectionReasons(@Path("id") int communityId);

    /**
     * One page of swipe-feed recommendations: the query of FlowApiService.getRecommendedResultsV1,
     * plus the feed session id and the number of trending cards seen.
     */
    @GET("posts/")
    Call<PostData> getRecommendedResultsV2(@Query("post_id") String postId,
                                           @Query("post_type") String postType,
                                           @Query("page") int page,
                                           @Query("recommendation_type") int recommendationType,
                                           @Query("category_id") String categoryId,
                                           @Query("config") String config,
                                           @Query("location_id") String locationId,
                                           @Query("source") int source,
                                           @Query("feed_type") int feedType,
                                           @Query("tag_id") String tagId,
                                           @Query("session_id") String sessionId,
                                           @Query("trending_card_seen") int trendingCardSeen);

    /**
     * Adds location and state_id queries to getPost's request; a null one is omitted.
     */
    @GET("posts/{id}/")
    Call<Post> getPostV2(@Path("id") int id, @Query("location") String locationId, @Query("state_id") String stateId);

    /** Reports a post (SwipeFeedRepository.reportPost); same endpoint as sendFeedback. */
    @Multipart
    @POST("reactions/feedback/")
    Call<ResponseBody> postFeedbackResponse(@Part("post") int postId, @Part("feedback_type") int feedbackType,
                                            @Part("source") int source, @Part("action") int action);

    /**
     * Parameter order is free: the path id comes last here and is still matched by its annotation.
     */
    @Multipart
    @POST("posts/{id}/like/")
    Call<Like> updateLikes(@Part("like_type") int likeType, @Path("id") int id);

    /**
     * share_type is a RequestBody part, while updateLikes sends its type as an int part.
     */
    @Multipart
    @POST("posts/{id}/share/")
    Call<ResponseBody> updateShares(@Path("id") int id, @Part("share_type") RequestBody shareType);
}
