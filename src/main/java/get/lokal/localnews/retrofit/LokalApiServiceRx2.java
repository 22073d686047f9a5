/*
 * Declares RxJava 2 Retrofit endpoints for post and poll counters, feeds, user registration and
 * auth, locations, categories, training content, submissions, polls and following, blocking or
 * reporting users. Every method returns an Observable that runs its request once per subscription,
 * so subscribing twice repeats the request and any counter it bumps. All replies except those of
 * getLocation and checkInternet are wrapped in Response, which delivers non-2xx replies through
 * onNext for the caller to check. In multipart methods each @Part becomes its own form part:
 * RequestBody arguments are written as given, other types pass through the configured converter,
 * and null parts are skipped.
 */
package get.lokal.localnews.retrofit;

import get.lokal.localnews.datamodels.sticky.StickyNotification;
import get.lokal.localnews.datamodels.user.User;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import lokal.libraries.common.api.datamodels.categories.Category;
import lokal.libraries.common.api.datamodels.featured.FeaturedData;
import lokal.libraries.common.api.datamodels.locations.LocationData;
import lokal.libraries.common.api.datamodels.locations.LokalLocation;
import lokal.libraries.common.api.datamodels.posts.Like;
import lokal.libraries.common.api.datamodels.posts.Post;
import lokal.libraries.common.api.datamodels.posts.PostData;
import lokal.libraries.common.api.datamodels.submission.Submission;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Interfaces for retrofit api calls for RxJava 2.0
 *
 */

public interface LokalApiServiceRx2 {

    @POST("posts/{id}/viewed/")
    Observable<Response<ResponseBody>> updateViews(@Path("id") int id);

    /*
     * Update shares count
     */
    @POST("posts/{id}/share/")
    Observable<Response<okhttp3.ResponseBody>> updateShares(@Path("id") int id);


    @Multipart
    @POST("posts/{id}/share/")
    Observable<Response<okhttp3.ResponseBody>> updateShares(@Path("id") int id, @Part("share_type") RequestBody share_type);

    /**
     * The added post_type is an int rather than a RequestBody, so the Retrofit instance's request
     * body converter produces its part body.
     */
    @Multipart
    @POST("posts/{id}/share/")
    Observable<Response<okhttp3.ResponseBody>> updateShares(@Path("id") int id, @Part("share_type") RequestBody share_type, @Part("post_type") int postType);

    /**
     * The leading slash resolves this path from the host root, discarding any path on the base
     * URL; the poll id is an int path segment.
     */
    @Multipart
    @POST("/misc_content/polls/{id}/share/")
    Observable<Response<okhttp3.ResponseBody>> updateSharesForPoll(@Path("id") int pollId, @Part("share_type") RequestBody share_type);

    /**
     * Takes the poll id as a String and posts an empty body, with the same host-root resolution as
     * the poll share endpoint.
     */
    @POST("/misc_content/polls/{id}/commented/")
    Observable<Response<okhttp3.ResponseBody>> updatePollsCommentsCount(@Path("id") String string);

    /*
     * Update like count
     */
    @Multipart
    @POST("posts/{id}/like/")
    Observable<Response<Like>> updateLikes(@Part("like_type") int like_type, @Path("id") int id);

    /*
     * Update comments count
     */
    @Multipart
    @POST("posts/{id}/commented/")
    Observable<Response<okhttp3.ResponseBody>> updateCommentsCount(@Path("id") String id, @Part("post_type") int post_type);

    @GET
    Observable<Response<PostData>> getResultsForUser(@Url String url,
                                                     @Query("user_id") String user_id,
                                                     @Query("cursor") String cursor,
                                                     @Query("location_id") String location_id,
                                                     @Query("post_type") String post_type
    );

    /*
     * Post data
     */
    @GET("posts/")
    Observable<Response<PostData>> getResults(@Query("cursor") String source,
                                              @Query("location_id") String location_id,
                                              @Query("category_id") String category_id,
                                              @Query("post_type") String post_type,
                                              @Query("tag_id") String tag_id,
                                              @Query("classifieds_nudge") int classifieds_nudge,
                                              @Query("config") String config
    );

    /**
     * Like the Rx recommended query but without category_id and feed_type; the String named source
     * goes out as post_id and referralPageName as source.
     */
    @GET("posts/")
    Observable<Response<PostData>> getRecommendedResults(@Query("post_id") String source,
                                                         @Query("post_type") String post_type,
                                                         @Query("page") int page,
                                                         @Query("recommendation_type") int recommendation_type,
                                                         @Query("config") String config,
                                                         @Query("location_id") String location_id,
                                                         @Query("source") int referralPageName
    );

    /**
     * The caller must wrap every registration field, including password and app_version_code, in a
     * RequestBody; its content type, if set, becomes that part's Content-Type.
     */
    @Multipart
    @POST("users/")
    Observable<Response<ResponseBody>> registerUser(
            @Part("device_id") RequestBody device_id,
            @Part("location_id") RequestBody location_id,
            @Part("firebase_id") RequestBody firebase_id,
            @Part("username") RequestBody username,
            @Part("password") RequestBody password,
            @Part("app_version_code") RequestBody app_version_code
    );

    /**
     * The whole request body is the JSONArray, serialized by the configured converter.
     */
    @POST("users/userapps/")
    Observable<Response<ResponseBody>> updateUserApps(@Body JSONArray jsonArray);

    /**
     * getLokalId and checkAuth send the same GET users/ request with the caller's Authorization
     * header and differ only in name.
     */
    @GET("users/")
    Observable<Response<okhttp3.ResponseBody>> getLokalId(@Header("Authorization") String authToken);


    /**
     * The body comes back raw, so the caller reads success from the Response status and parses any
     * content itself.
     */
    @GET("users/")
    Observable<Response<ResponseBody>> checkAuth(@Header("Authorization") String authToken);

    /**
     * Sends four text parts; post and community_post are separate parts, and a null one is simply
     * omitted from the form.
     */
    @Multipart
    @POST("reactions/feedback/")
    Observable<Response<ResponseBody>> sendFeedback(
            @Part("post") RequestBody post,
            @Part("message") RequestBody message,
            @Part("mobile_no") RequestBody mobile_no,
            @Part("community_post") RequestBody community_post
    );

    /**
     * Shares the reactions/feedback/ path with sendFeedback but sends message, rating and
     * feedback_category parts.
     */
    @Multipart
    @POST("reactions/feedback/")
    Observable<Response<ResponseBody>> sendRating(@Part("message") RequestBody message,
                                                 @Part("rating") RequestBody rating,
                                                 @Part("feedback_category") RequestBody feedback_category);

    /**
     * The parts go out as username and password, filled by the first and second arguments whatever
     * their parameter names.
     */
    @Multipart
    @POST("api-token-auth/")
    Observable<Response<ResponseBody>> fetchToken(@Part("username") RequestBody device_id,
                                                  @Part("password") RequestBody location_id);

    @GET
    Observable<Response<ResponseBody>> downloadVideoFileWithUrl(@Url String url);

    /*
     *Get cricket info
     */
    @GET
    Observable<Response<Object>> getCricketInfo(@Url String url);

    /*
     *Get election info
     */
    @GET
    Observable<Response<Object>> getElectionInfo(@Url String url,
                                                 @Query("location_id") int location_id,
                                                 @Query("microlocation_id") int microlocation_id);

    /**
     * Has no Url parameter and the relative path ".", so this request resolves to the base URL
     * alone. Without Response, a non-2xx reply arrives as an HttpException error.
     */
    @GET(".")
    Observable<ResponseBody> checkInternet();

    /**
     * The int id fills {id}; a 404 still reaches onNext, as a Response whose body is null.
     */
    @GET("posts/{id}/")
    Observable<Response<Post>> getPost(@Path("id") int id);

    /**
     * The body is decoded straight into a List of Post.
     */
    @GET("posts/stories/")
    Observable<Response<List<Post>>> getStories();

    /**
     * locationId is an int, so a value is always sent, 0 included.
     */
    @GET("misc_content/chatgroups/")
    Observable<Response<Object>> getGroupList(@Query("location_id") int locationId);

    /**
     * The two v3/locations/ overloads differ only in queries: this one sends level and
     * location_id, the other only state_id.
     */
    @GET("v3/locations/")
    Observable<Response<LocationData>> getLocationList(@Query("level") String level,
                                                       @Query("location_id") String requestedLocationId);

    /**
     * A null stateId leaves the request with no query string at all.
     */
    @GET("v3/locations/")
    Observable<Response<LocationData>> getLocationList(@Query("state_id") String stateId);

    /**
     * The body is returned without a Response wrapper, so any non-2xx reply ends the Observable
     * with an HttpException; the parameter named stateId fills {id}.
     */
    @GET("v3/locations/{id}/")
    Observable<LokalLocation> getLocation(@Path("id") String stateId);

    /**
     * The featured list is decoded into FeaturedData; a null locationId drops the query.
     */
    @GET("featured/")
    Observable<Response<FeaturedData>> getFeaturedPosts(@Query("location_id") String locationId);

    /**
     * A bare categories/ request; the overload below adds version, section, location and
     * excluded-type filters.
     */
    @GET("categories/")
    Observable<Response<Object>> getCategories();

    /**
     * excludeTypes expands into one query per element, so [2, 5] gives
     * exclude_types=2&exclude_types=5 and an empty list adds none.
     */
    @GET("categories/")
    Observable<Response<Object>> getCategories(@Query("version") String version,
                                               @Query("section_id") String sectionId,
                                               @Query("location_id") String locationId,
                                               @Query("exclude_types") List<Integer> excludeTypes
    );

    /**
     * Category groups are decoded into a List of Category.
     */
    @GET("categorygroups/")
    Observable<Response<List<Category>>> getCategoryGroup(@Query("location_id") String location_id);

    @GET("misc_content/trainingmodules/")
    Observable<Response<List<Object>>> getVideoModules();

    @GET("misc_content/trainingquiz/")
    Observable<Response<List<Object>>> getVideoModulesQuiz();

    /**
     * The guideline id is an int path segment.
     */
    @GET("misc_content/guidelines/{id}/")
    Observable<Response<Object>> getSpecificSubmissionGuideline(@Path("id") int id);

    @GET("users/{id}/")
    Observable<Response<User>> getUser(@Path("id") String id);

    /**
     * currentpage is sent as the page query; getFollowingUsers below pages the same way.
     */
    @GET("users/{id}/followers/")
    Observable<Response<List<Object>>> getFollowers(@Path("id") String id, @Query("page") int currentpage);

    @GET("users/{id}/following/")
    Observable<Response<List<Object>>> getFollowingUsers(@Path("id") String id, @Query("page") int currentpage);

    @GET("users/referral_links/")
    Observable<Response<List<Object>>> getReferralLinks(@Query("location_id") String location_id);

    /**
     * The passed part is an int run through the converter, with its value taken from the argument
     * named currentLevel.
     */
    @Multipart
    @POST("misc_content/quiz_result/")
    Observable<Response<Object>> updateQuizResult(@Part("passed") int currentLevel);

    /**
     * moduleId fills {id} and orderId is sent as the type query.
     */
    @GET("misc_content/trainingmodules/{id}/")
    Observable<Response<Object>> getSpecificVideoModules(@Path("id") int moduleId, @Query("type") int orderId);

    /**
     * showAllFrames is sent as frame_type next to the page number.
     */
    @GET("misc_content/frames/")
    Observable<Response<Object>> getFrameData(@Query("frame_type") int showAllFrames, @Query("page") int page);

    /**
     * The ticker config comes back as a raw body for the caller to parse.
     */
    @GET("misc_content/ticker/config/")
    Observable<Response<okhttp3.ResponseBody>> getTickerConfig(@Query("location_id") int displayLocationId);

    /**
     * PATCH updates submission {id} with the same thirteen parts the create overload below posts.
     * List parts such as uris and constituency_ids produce one part per element under the same
     * name, while the HashMap goes through the converter as a single part.
     */
    @Multipart
    @PATCH("v2/submissions/{id}/")
    Observable<Response<Submission>> submitData(@Path("id") int submissionId,
                                                @Part("title") RequestBody title,
                                                @Part("content") RequestBody description,
                                                @Part("uris") List<Object> multipartBodyParts,
                                                @Part("user_name") RequestBody userName,
                                                @Part("mobile_no") RequestBody mobileNo,
                                                @Part("anonymous") RequestBody anonymous,
                                                @Part("category") RequestBody category,
                                                @Part("breaking") RequestBody breaking,
                                                @Part("location_id") RequestBody location_id,
                                                @Part("constituency_ids") List<Integer> constituencyIds,
                                                @Part("ugc_category_ids") List<Integer> ugcCategoryIds,
                                                @Part("ugc_categories_info") RequestBody ugcCategoriesInfo,
                                                @Part("ugc_categories_map") HashMap<Integer, List<Integer>> selectedOptionsMap);


    /**
     * Creates a new submission with POST; Java picks the PATCH overload above only when a
     * submission id is passed first.
     */
    @Multipart
    @POST("v2/submissions/")
    Observable<Response<Submission>> submitData(@Part("title") RequestBody title,
                                                @Part("content") RequestBody description,
                                                @Part("uris") List<Object> multipartBodyParts,
                                                @Part("user_name") RequestBody userName,
                                                @Part("mobile_no") RequestBody mobileNo,
                                                @Part("anonymous") RequestBody anonymous,
                                                @Part("category") RequestBody category,
                                                @Part("breaking") RequestBody breaking,
                                                @Part("location_id") RequestBody location_id,
                                                @Part("constituency_ids") List<Integer> constituencyIds,
                                                @Part("ugc_category_ids") List<Integer> ugcCategoryIds,
                                                @Part("ugc_categories_info") RequestBody ugcCategoriesInfo,
                                                @Part("ugc_categories_map") HashMap<Integer, List<Integer>> selectedOptionsMap);
    /**
     * The same POST as submitData with an extra int lead_origin part; parts are written in
     * parameter order, so it falls between ugc_categories_info and ugc_categories_map.
     */
    @Multipart
    @POST("v2/submissions/")
    Observable<Response<Submission>> submitDataForRealEstate( @Part("title") RequestBody title,
                                                              @Part("content") RequestBody description,
                                                              @Part("uris") List<Object> multipartBodyParts,
                                                              @Part("user_name") RequestBody userName,
                                                              @Part("mobile_no") RequestBody mobileNo,
                                                              @Part("anonymous") RequestBody anonymous,
                                                              @Part("category") RequestBody category,
                                                              @Part("breaking") RequestBody breaking,
                                                              @Part("location_id") RequestBody location_id,
                                                              @Part("constituency_ids") List<Integer> constituencyIds,
                                                              @Part("ugc_category_ids") List<Integer> ugcCategoryIds,
                                                              @Part("ugc_categories_info") RequestBody ugcCategoriesInfo,
                                                              @Part("lead_origin") int  leadOrigin,
                                                              @Part("ugc_categories_map") HashMap<Integer, List<Integer>> selectedOptionsMap);



    /**
     * Filters are decoded into a generic List of Object.
     */
    @GET("submissions/filters/")
    Observable<Response<List<Object>>> getSubmissionFilters();

    @GET
    Observable<Response<Object>> getSubmissionResults(@Url String url, @Query("page") int page, @Query("new_tagging_structure") boolean newTaggingStructure);

    /**
     * Either location id left null is dropped from the query.
     */
    @GET("posts/sticky_notification/")
    Observable<Response<List<StickyNotification>>> getStickyNotifications(@Query("location_id") String location_id, @Query("microlocation_id") String microlocationId);

    /**
     * The vote sends option_id as an int part and the reply decodes to the updated Post.
     */
    @Multipart
    @POST("misc_content/polls/{poll_id}/vote/")
    Observable<Response<Post>> updatePollData(@Path("poll_id") int pollID, @Part("option_id") int optionId);

    /**
     * statusFilter is sent as status and searchData as type.
     */
    @GET("submissions/")
    Observable<Response<Object>> getStatusData(@Query("status") int statusFilter, @Query("type") String searchData);

    @GET("misc_content/guidelines/")
    Observable<Response<List<Object>>> getSubmissionGuidelines();

    /**
     * The target comes wholly from the passed URL and is fetched with GET.
     */
    @GET
    Observable<Response<okhttp3.ResponseBody>> unpublishSubmission(@Url String url);

    /**
     * The leading slash resolves this path from the host root; authToken is sent as given in the
     * Authorization header.
     */
    @GET("/users/firebase_auth_token/")
    Observable<Response<ResponseBody>> getCustomTokenForFirebase(@Header("Authorization") String authToken);

    @GET("users/userearnings/")
    Observable<Response<Object>> getUserEarnings(@Query("page") int page);

    @Multipart

    @POST("users/{id}/block/")
    Observable<Response<ResponseBody>> blockCommunityUser(@Path("id") String userId, @Part("blocking_reason") int reason);

    /**
     * Posts an empty body; the user id fills {id}.
     */
    @POST("users/{id}/unblock/")
    Observable<Response<ResponseBody>> unblockCommunityUser(@Path("id") String currentUserID);

    /**
     * Like unblock, this posts an empty body with only the id in the path.
     */
    @POST("users/{id}/report/")
    Observable<Response<ResponseBody>> reportUser(@Path("id") String bloggerId);

    /**
     * encoded = false makes Retrofit percent-encode everyoneId, so reserved characters such as
     * commas arrive escaped, 1,2 becoming 1%2C2.
     */
    @GET("misc_content/chatgroups/add_subscriber/")
    Observable<Response<ResponseBody>> addSubscriber(@Query(value = "group_ids", encoded = false) String everyoneId);

    /**
     * Follow and unfollow both post empty bodies and decode the reply into User.
     */
    @POST("users/{id}/follow/")
    Observable<Response<User>> followUser(@Path("id") String id);

    @POST("users/{id}/unfollow/")
    Observable<Response<User>> unfollowUser(@Path("id") String id);

    /**
     * The reply is decoded into a generic Object for the caller to inspect.
     */
    @GET("users/{id}/verified/")
    Observable<Response<Object>> checkVerified(@Path("id") String id);
}
