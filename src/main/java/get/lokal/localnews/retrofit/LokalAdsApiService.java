/*
 * Declares Retrofit endpoints that each return a Call, which does nothing until it is executed or
 * enqueued. They cover ad impressions and clicks, classified and job listings, job-seeker
 * preferences, payments, user profile updates, feedback, seller-form submissions and matrimony
 * profiles. Most methods take an Authorization header as an argument. The seller-form and
 * impression methods instead carry a fixed No-Authorization header, and the user-profile PATCH
 * methods carry neither. Paths are resolved against the base URL of whichever Retrofit instance
 * builds the interface, except in @Url methods, where the caller supplies the address.
 */
package get.lokal.localnews.retrofit;

import get.lokal.localnews.datamodels.user.User;

import java.util.List;
import java.util.Map;

import app.models.FeedItem;

import lokal.libraries.common.api.datamodels.ads.AdData;
import lokal.libraries.common.api.datamodels.classifieds.Classified;
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData;
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobPreferenceModel;
import lokal.libraries.common.api.datamodels.submission.Attachment;
import lokal.libraries.common.api.datamodels.submission.Submission;
import lokal.libraries.common.models.feedback.FeedbackData;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface LokalAdsApiService {

    /**
     * The five impression methods send to the same caller-supplied URL and differ only in HTTP
     * verb (GET, POST, PUT, PATCH, DELETE), so the caller chooses the verb by choosing the method.
     * Each adds the literal header No-Authorization: true.
     */
    @Headers("No-Authorization:true")
    @GET
    Call<ResponseBody> markImpressionInApiV1(@Url String url);
    @Headers("No-Authorization:true")
    @POST
    Call<ResponseBody> markImpressionInApiV2(@Url String url);
    @Headers({"No-Authorization:true"})
    @PUT
    Call<ResponseBody> markImpressionInApiV3(@Url String url);
    @Headers({"No-Authorization:true"})
    @PATCH
    Call<ResponseBody> markImpressionInApiV4(@Url String url);
    @Headers({"No-Authorization:true"})
    @DELETE
    Call<ResponseBody> markImpressionInApiV5(@Url String url);

    /**
     * placementType is a primitive int, so it is always sent. A null categoryId or locationId is
     * left out of the query string.
     */
    @GET("ads/ads/")
    Call<AdData> getAdsList(@Header("Authorization") String token, @Query("placement_type") int placementType,
                            @Query("category_id") String categoryId, @Query("location_id") String locationId);

    /**
     * Records an ad click with a timestamp the caller has already formatted as a string. This
     * overload differs from the next one only in leaving out category_id.
     */
    @POST("ads/ads/{ad_id}/click/")
    Call<ResponseBody> updateAd(@Header("Authorization") String token, @Path("ad_id") int id,
                                @Query("location_id") String locationId, @Query("placement_type") int placementType, @Query("user_id") String userId,
                                @Query("timestamp") String time);

    @POST("ads/ads/{ad_id}/click/")
    Call<ResponseBody> updateAd(@Header("Authorization") String token, @Path("ad_id") int id,
                                @Query("location_id") String locationId, @Query("placement_type") int placementType, @Query("user_id") String userId,
                                @Query("timestamp") String time, @Query("category_id") String categoryId);

    /**
     * Uses the same click endpoint but sends service_id in the place where the overloads above
     * send category_id.
     */
    @POST("ads/ads/{ad_id}/click/")
    Call<ResponseBody> updateAdInClassifiedService(@Header("Authorization") String token, @Path("ad_id") int id,
                                @Query("location_id") String locationId, @Query("placement_type") int placementType, @Query("user_id") String userId,
                                @Query("timestamp") String time, @Query("service_id") String serviceId);

    /**
     * nextPage is sent as the cursor query value taken from an earlier response. If it is null,
     * the cursor parameter is omitted.
     */
    @GET("classifieds/classifieds/")
    Call<ClassifiedData> getClassifiedsList(@Header("Authorization") String token, @Query("cursor") String nextPage,
                                            @Query("location_id") String locationId, @Query("category_id") String categoryId, @Query("tag_id") String tagId);

    @POST("classifieds/classifieds/{id}/viewed/")
    Call<ResponseBody> updateViews(@Header("Authorization") String token, @Path("id") int id);


    @POST("classifieds/classifieds/{id}/share/")
    Call<ResponseBody> updateShares(@Header("Authorization") String token, @Path("id") int id, @Query("share_type") String shareType);

    /**
     * Creates job-seeker preferences with POST, while updateUserJobPreferences patches the record
     * for an integer user id. Both serialise the FeedItem through the configured converter and
     * parse the reply as a FeedItem.
     */
    @POST("classifieds/job_seeker/")
    Call<FeedItem> saveUserJobPreferences(@Header("Authorization") String token, @Body FeedItem feedItems);

    @PATCH("classifieds/job_seeker/{user_id}/")
    Call<FeedItem> updateUserJobPreferences(@Header("Authorization") String token, @Path("user_id") int userId, @Body FeedItem feedItems);

    /**
     * The return type is Call<Object>, so the transactions payload stays untyped and the caller
     * must interpret it.
     */
    @GET("payments/payments/")
    Call<Object> getUserTransactions(@Header("Authorization") String token, @Query("user_id") String userId,
                                     @Query("cursor") String cursor);


    @GET("classifieds/job_seeker/")
    Call<JobPreferenceModel> getUserJobPreferences(@Header("Authorization") String token, @Query("location_id") String locationId);

    /**
     * Like the other users/{id}/ methods below, this is a multipart PATCH with no Authorization
     * argument. A null RequestBody part is left out of the request. A null userId path value makes
     * Retrofit throw when it builds the call.
     */
    @Multipart
    @PATCH("users/{id}/")
    Call<ResponseBody> updateDeeplink(@Part("deep_link") RequestBody deepLink, @Path("id") String userId);


    /**
     * Sends location, microlocation_id and location_request as three separate form parts of the
     * same PATCH.
     */
    @Multipart
    @PATCH("users/{id}/")
    Call<ResponseBody> updateLocation(@Path("id") String userId,
                                      @Part("location") RequestBody locationName,
                                      @Part("microlocation_id") RequestBody microLocationId,
                                      @Part("location_request") RequestBody locationRequest);

    /**
     * Sends the same parts as updateLocation, plus a preferred_locale part.
     */
    @Multipart
    @PATCH("users/{id}/")
    Call<ResponseBody> updateLocationWithPreferredLocale(@Path("id") String userId,
                                      @Part("location") RequestBody locationName,
                                      @Part("microlocation_id") RequestBody microLocationId,
                                      @Part("location_request") RequestBody locationRequest,
                                                         @Part("preferred_locale") RequestBody preferredLocale);

    @Multipart
    @PATCH("users/{id}/")
    Call<User> updateFirebaseToken(@Path("id") String userId,
                                   @Part("firebase_id") RequestBody firebaseToken);

    /**
     * Sends the same firebase_id part as updateFirebaseToken, but to the user/job-users/{id}/
     * resource instead of users/{id}/.
     */
    @Multipart
    @PATCH("user/job-users/{id}/")
    Call<User> updateFirebaseTokenForJobApp(@Path("id") String userId,
                                   @Part("firebase_id") RequestBody firebaseToken);


    /**
     * Part names come from the annotations, not the parameter names. shareType fills mobile_no,
     * and feedback fills category.
     */
    @Multipart
    @POST("classifieds/feedback/")
    Call<ResponseBody> sendClassifiedFeedback(@Header("Authorization") String token, @Part("classified") RequestBody classifiedId,
                                              @Part("location") RequestBody location, @Part("message") RequestBody message,
                                              @Part("mobile_no") RequestBody shareType, @Part("category") RequestBody feedback,
                                              @Part("other_text") RequestBody otherText);

    @GET("classifieds/messages/")
    Call<FeedbackData> getFeedbackOptions(@Header("Authorization") String token);

    /**
     * experimentSetting is sent as the config query value. page is a primitive int, so it is
     * always present.
     */
    @GET("classifieds/classifieds/recommendations/")
    Call<ClassifiedData> getRecommendedResults(@Header("Authorization") String token, @Query("classified_id") String id, @Query("page") int page,
                                               @Query("location_id") String location, @Query("config") String experimentSetting);

    /**
     * The four seller-form methods identify the user by a User-Id header. partMap holds the form
     * fields keyed by part name, and Retrofit throws if the map or any value in it is null. Each
     * element of fileNames goes out as its own part named uris.
     */
    @Headers("No-Authorization:true")
    @Multipart
    @POST("buy_and_sell/seller_form/")
    Call<Submission> createClassifiedSubmission(@Header("User-Id") String userId,
                                                @PartMap Map<String, RequestBody> partMap,
                                                @Part("uris") String[] fileNames);

    /**
     * Edits the submission given by submissionId. locale is a query value that is dropped when
     * null.
     */
    @Headers("No-Authorization:true")
    @Multipart
    @POST("buy_and_sell/edit_seller_form/{id}/")
    Call<Submission> updateClassifiedSubmission(@Header("User-Id") String userId,
                                                @Path("id") String submissionId,
                                                @Query("locale") String locale,
                                                @PartMap Map<String, RequestBody> partMap,
                                                @Part("uris") String[] fileNames);

    /**
     * Has the same shape as createClassifiedSubmission but posts to the business_listings seller
     * form.
     */
    @Headers("No-Authorization:true")
    @Multipart
    @POST("business_listings/seller_form/")
    Call<Submission> createBusinessClassifiedSubmission(@Header("User-Id") String userId,
                                                @PartMap Map<String, RequestBody> partMap,
                                                @Part("uris") String[] fileNames);

    /**
     * Has the same shape as updateClassifiedSubmission but edits a business_listings submission.
     */
    @Headers("No-Authorization:true")
    @Multipart
    @POST("business_listings/edit_seller_form/{id}/")
    Call<Submission> updateBusinessClassifiedSubmission(@Header("User-Id") String userId,
                                                @Path("id") String submissionId,
                                                        @Query("locale") String locale,
                                                @PartMap Map<String, RequestBody> partMap,
                                                @Part("uris") String[] fileNames);

    @GET("matrimony/main/")
    Call<List<Classified>> getClassifiedsEntryPointList(@Header("Authorization") String token, @Query("location_id") String location);

    /**
     * Sends the privacy id and level as query values on a POST that has no body.
     */
    @POST("matrimony/profiles/{profile_id}/set_privacy/")
    Call<ResponseBody> setMatrimonyProfilePrivacy(@Header("Authorization") String token, @Path("profile_id") int profileId,
                                                  @Query("privacy_id") int privacyId, @Query("privacy_level") int privacyLevel);

    /**
     * This method and submitMatrimonyProfilePic send the same layout to different endpoints: a
     * profile_id part plus one documents part for each uri string.
     */
    @Multipart
    @POST("matrimony/documents/")
    Call<List<Attachment>> submitMatrimonyDocuments(@Header("Authorization") String token, @Part("profile_id") RequestBody profileId,
                                                    @Part("documents") String[] uris);

    @Multipart
    @POST("matrimony/profiles/")
    Call<List<Attachment>> submitMatrimonyProfilePic(@Header("Authorization") String token, @Part("profile_id") RequestBody profileId,
                                                     @Part("documents") String[] uris);

    /**
     * A PUT with no body, addressed only by the profile id in the path.
     */
    @PUT("matrimony/profiles/{profile_id}/deactivate_profile/")
    Call<ResponseBody> deactivateMatrimonyProfile(@Header("Authorization") String token, @Path("profile_id") int profileId);

    @GET("classifieds/classifieds/{id}/")
    Call<Classified> getClassified(@Header("Authorization") String token, @Path("id") int id);

    /**
     * Sends each form field as its own multipart part. filenames expands into one uris part per
     * element, and any null RequestBody part is skipped.
     */
    @Multipart
    @POST("submissions/submissions/")
    Call<Submission> createJobsSubmission(@Header("Authorization") String header,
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
}
