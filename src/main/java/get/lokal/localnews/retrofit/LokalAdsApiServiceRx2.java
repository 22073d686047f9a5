/*
 * Declares a second set of RxJava Retrofit endpoints, every one returning Observable<Response<T>>,
 * so callers can inspect status codes and error bodies themselves. They cover buy-and-sell and
 * business-listing posts with their view, share and call counters, jobs feeds, feedback and
 * fake-job reports, and job submissions. They also cover job-seeker status, real-estate leads, ad
 * clicks and shares, and advertiser documents. No method takes an Authorization argument. The
 * counter endpoints are POSTs with no body, keyed by a primitive int id, so the id is always
 * present.
 */
package get.lokal.localnews.retrofit;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import jobs.seeker.ui.JobSeekerPreferenceStatusOldData;

import lokal.libraries.common.api.datamodels.bns.ClassifiedService;
import lokal.libraries.common.api.datamodels.classifieds.Classified;
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData;
import lokal.libraries.common.api.datamodels.featured.FeaturedData;
import lokal.libraries.common.api.datamodels.submission.Submission;
import lokal.libraries.common.models.feedback.FeedbackData;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import realestate.RealEstateLead;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface LokalAdsApiServiceRx2 {

    /**
     * cursor carries the page token from an earlier response. Null arguments are left out of the
     * query.
     */
    @GET("buy_and_sell/buy_and_sell/")
    Observable<Response<ClassifiedData>> getBuyAndSellsList(@Query("cursor") String nextPage,
                                                    @Query("location_id") String locationId, @Query("service_id") String serviceId);

    @GET("buy_and_sell/buy_and_sell/recommendations/")
    Observable<Response<ClassifiedData>> getBuyAndSellRecommendedResults(@Query("buy_and_sell_id") String id,
                                                                  @Query("page") int page, @Query("location_id") String location,
                                                                  @Query("config") String experimentSetting);

    /**
     * The viewed, share and call endpoints for buy-and-sell posts send no body. share_type is
     * their only extra value, and it goes in the query.
     */
    @POST("buy_and_sell/buy_and_sell/{id}/viewed/")
    Observable<Response<ResponseBody>> updateBuyAndSellViews(@Path("id") int id);

    @POST("buy_and_sell/buy_and_sell/{id}/share/")
    Observable<Response<ResponseBody>> updateBuyAndSellShares(@Path("id") int id, @Query("share_type") String shareType);

    @POST("buy_and_sell/buy_and_sell/{id}/call/")
    Observable<Response<ResponseBody>> updateBuyAndSellCallsCount(@Path("id") int id);

    @GET("buy_and_sell/buy_and_sell/{id}/get_post/")
    Observable<Response<Classified>> getBuyAndSellPost(@Path("id") int id);

    /**
     * The converter parses the reply body directly into an Integer.
     */
    @GET("buy_and_sell/buy_and_sell/is_first_time_user/")
    Observable<Response<Integer>> isBuyAndSellFirstTimeUser();

    @GET("buy_and_sell/buy_and_sell/filters/")
    Observable<Response<ClassifiedData>> getBuyAndSellFilterList();

    @GET("buy_and_sell/feedback_message/")
    Observable<Response<FeedbackData>> getBuyAndSellFeedBackOptions();

    /**
     * Part names come from the annotations: listingId fills buy_and_sell, and feedback fills
     * service.
     */
    @Multipart
    @POST("buy_and_sell/feedback/")
    Observable<Response<ResponseBody>> sendBuyAndSellFeedback(@Part("buy_and_sell") RequestBody listingId,
                                              @Part("location") RequestBody location, @Part("message") RequestBody message,
                                              @Part("mobile_no") RequestBody phoneNumber, @Part("service") RequestBody feedback,
                                               @Part("other_text") RequestBody otherText);

    @GET("classifieds/classifieds/{id}/")
    Observable<Response<Classified>> getClassified(@Path("id") int id);

    @GET("classifieds/classifieds/")
    Observable<Response<ClassifiedData>> getJobsListRx(@Query("cursor") String nextPage,
                                                     @Query("location_id") String locationId, @Query("category_id") String categoryId,
                                                     @Query("tag_id") String tagId);

    /**
     * Calls feed_v1 without a microlocation_id, whereas the same-named method in
     * LokalAdsApiServiceRx calls feed_v2 with one.
     */
    @GET("classifieds/classifieds/feed_v1/")
    Observable<Response<ClassifiedData>> getJobsListV2Rx(@Query("page") int page, @Query("location_id") String locationId,
                                                @Query("category_id") String categoryId,
                                                @Query("tag_id") String tagId);

    @GET("classifieds/classifieds/recommendations/")
    Observable<Response<ClassifiedData>> getRecommendedResults(@Query("classified_id") String id, @Query("page") int page,
                                                        @Query("location_id") String location, @Query("config") String experimentSetting);


    @POST("classifieds/classifieds/{id}/viewed/")
    Observable<Response<ResponseBody>> updateViews(@Path("id") int id);


    @POST("classifieds/classifieds/{id}/share/")
    Observable<Response<ResponseBody>> updateShares(@Path("id") int id, @Query("share_type") String shareType);

    @GET("classifieds/messages/")
    Observable<Response<FeedbackData>> getFeedbackOptions();


    /**
     * The business-listing post, recommendations, views, shares and calls methods mirror the
     * buy-and-sell ones, using the business_listings paths.
     */
    @GET("business_listings/business_listings/{id}/get_post/")
    Observable<Response<Classified>> getBusinessListingsPost(@Path("id") int id);

    @GET("business_listings/business_listings/recommendations/")
    Observable<Response<ClassifiedData>> getBusinessListingsRecommendedResults(@Query("business_listing_id") String id,
                                                                        @Query("page") int page, @Query("location_id") String location,
                                                                        @Query("config") String experimentSetting);

    @POST("business_listings/business_listings/{id}/viewed/")
    Observable<Response<ResponseBody>> updateBusinessListingsViews(@Path("id") int id);


    @POST("business_listings/business_listings/{id}/share/")
    Observable<Response<ResponseBody>> updateBusinessListingsShares(@Path("id") int id, @Query("share_type") String shareType);

    @POST("business_listings/business_listings/{id}/call/")
    Observable<Response<ResponseBody>> updateBusinessListingsCallsCount(@Path("id") int id);



    /**
     * A POST with no body that records the application against the classified id.
     */
    @POST("classifieds/classifieds/{id}/apply/")
    Observable<Response<ResponseBody>> applyToJob(@Path("id") int id);

    /**
     * Paging uses the cursor token, and the payload stays an untyped Object.
     */
    @GET("payments/payments/")
    Observable<Response<Object>> getUserTransactions(@Query("user_id") String userId,
                                       @Query("cursor") String cursor);

    /**
     * The caller supplies the list URL, and Retrofit appends user_id, cursor and location_id as
     * query values, skipping any that are null.
     */
    @GET
    Observable<Response<ClassifiedData>> getClassifiedListForUser(@Url String url, @Query("user_id") String userId,
                                                           @Query("cursor") String cursor, @Query("location_id") String locationId);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segments of the base URL. getClassifiedService below resolves the same way.
     */
    @GET("/classifieds/job_seeker/{user_id}/status/")
    Observable<Response<JobSeekerPreferenceStatusOldData>> getJobSeekerProfileStatus(@Path("user_id") int userId);

    @GET("/common/services/{service_id}/")
    Observable<Response<ClassifiedService>> getClassifiedService(@Path("service_id") String serviceId);

    @GET("matrimony/main/")
    Observable<Response<List<Classified>>> getClassifiedsEntryPointList(@Query("location_id") String location);

    /**
     * Each integer in messages is sent as its own part named messages. sendJobsFeedback posts to
     * the same endpoint with a single message part instead.
     */
    @Multipart
    @POST("classifieds/feedback/")
    Observable<Response<ResponseBody>> sendFakeJobsReport(@Part("classified") RequestBody classifiedId,
                                              @Part("location") RequestBody location, @Part("messages") List<Integer> messages,
                                              @Part("mobile_no") RequestBody phoneNumber, @Part("category") RequestBody feedback,
                                              @Part("other_text") RequestBody otherText);

    @Multipart
    @POST("classifieds/feedback/")
    Observable<Response<ResponseBody>> sendJobsFeedback(@Part("classified") RequestBody classifiedId,
                                              @Part("location") RequestBody location, @Part("message") RequestBody message,
                                              @Part("mobile_no") RequestBody phoneNumber, @Part("category") RequestBody feedback,
                                              @Part("other_text") RequestBody otherText);


    @POST("classifieds/classifieds/{id}/register_intent_for_leads/")
    Observable<Response<ResponseBody>> registerInterestForLeads(@Path("id") int id);

    /**
     * The map is serialised as the request body by the configured converter, and the reply stays
     * an untyped Object.
     */
    @POST("classifieds/send_boost_notification/")
    Observable<Response<Object>> sendBoostPostInterest(@Body HashMap<String, Integer> userInput);

    /**
     * filenames expands into one uris part per element, and null RequestBody parts are skipped.
     */
    @Multipart
    @POST("submissions/submissions/")
    Observable<Response<Submission>> createJobsSubmission(@Part("title") RequestBody title,
                                          @Part("content") RequestBody content,
                                          @Part("uris") String[] filenames,
                                          @Part("user_name") RequestBody userName,
                                          @Part("mobile_no") RequestBody mobileNumber,
                                          @Part("anonymous") RequestBody anonymousCheck,
                                          @Part("category") RequestBody category,
                                          @Part("breaking") RequestBody breaking,
                                          @Part("location_id") RequestBody locationId,
                                          @Part("microlocation_id") RequestBody microLocationId);

    /**
     * Sends the same parts as createJobsSubmission, as a PATCH to the submission with the given
     * id.
     */
    @Multipart
    @PATCH("submissions/submissions/{id}/")
    Observable<Response<Submission>> updateJobsSubmission(@Path("id") int id,
                                          @Part("title") RequestBody title,
                                          @Part("content") RequestBody content,
                                          @Part("uris") String[] filenames,
                                          @Part("user_name") RequestBody userName,
                                          @Part("mobile_no") RequestBody mobileNumber,
                                          @Part("anonymous") RequestBody anonymousCheck,
                                          @Part("category") RequestBody category,
                                          @Part("breaking") RequestBody breaking,
                                          @Part("location_id") RequestBody locationId,
                                          @Part("microlocation_id") RequestBody microLocationId);

    @GET("ads/ads/")
    Observable<Response<FeaturedData>> getClassifiedFeaturedPost(@Query("placement_type") int placementType,
                                                          @Query("category_id") String categoryId, @Query("location_id") String locationId);

    /**
     * Posts the lead object as the body, and the reply is parsed as a String.
     */
    @POST("common/send_to_kafka/")
    Observable<Response<String>> sendRealEstateLead(@Body RealEstateLead realEstateLead);

    /**
     * The two updateAd overloads share the click endpoint and differ only in whether category_id
     * is sent.
     */
    @POST("ads/ads/{ad_id}/click/")
    Observable<Response<ResponseBody>> updateAd(@Path("ad_id") int id, @Query("location_id") String locationId,
                                         @Query("placement_type") int placementType, @Query("user_id") String userId,
                                         @Query("timestamp") String time);

    @POST("ads/ads/{ad_id}/click/")
    Observable<Response<ResponseBody>> updateAd(@Path("ad_id") int id, @Query("location_id") String locationId,
                                         @Query("placement_type") int placementType, @Query("user_id") String userId,
                                         @Query("timestamp") String time, @Query("category_id") String categoryId);

    @Multipart
    @POST("ads/ads/{id}/share/")
    Observable<Response<ResponseBody>> updateAdCardShares(@Path("id") int id, @Part("share_type") RequestBody shareType);

    /**
     * status is a primitive int, so it is always sent. A null userId is dropped from the query.
     */
    @GET("advertisers/advertiser-documents/")
    Observable<Response<Object>> getAdvertiserDocuments(@Query("user_id") String userId, @Query("status") int status);
}
