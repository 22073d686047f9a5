/*
 * Declares Retrofit endpoints that return RxJava Observables. They cover ad lists, jobs,
 * buy-and-sell and business-listing feeds and recommendations, featured posts, ad card shares and
 * service nudge banners. No method here takes an Authorization argument. Methods typed
 * Observable<Response<T>> emit the response for any HTTP status. Methods typed Observable<T> emit
 * only the parsed body and signal an error on a non-success status.
 */
package get.lokal.localnews.retrofit;

import get.lokal.localnews.datamodels.posts.ServiceNudgeImpressionRequest;

import io.reactivex.Observable;

import lokal.libraries.common.api.datamodels.ads.AdData;
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData;
import lokal.libraries.common.api.datamodels.featured.FeaturedData;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface LokalAdsApiServiceRx {
    /**
     * Both getAdsListRx overloads hit ads/ads/, and the second adds a post_id query value. Null
     * string arguments are dropped from the query.
     */
    @GET("ads/ads/")
    Observable<AdData> getAdsListRx(@Query("placement_type") int placementType,
                            @Query("category_id") String categoryId, @Query("location_id") String locationId,
                             @Query("micro_location_id") String microlocationId);

    @GET("ads/ads/")
    Observable<AdData> getAdsListRx(@Query("placement_type") int placementType,
                            @Query("category_id") String categoryId, @Query("location_id") String locationId,
                             @Query("post_id") String postId, @Query("micro_location_id") String microlocationId);

    /**
     * Issues the same buy-and-sell list request as getBuyAndSellsList in LokalAdsApiServiceRx2,
     * paging by the cursor token.
     */
    @GET("buy_and_sell/buy_and_sell/")
    Observable<Response<ClassifiedData>> getBuyAndSellsList(@Query("cursor") String nextPage,
                                                    @Query("location_id") String locationId, @Query("service_id") String serviceId);

    @GET("classifieds/classifieds/")
    Observable<Response<ClassifiedData>> getJobsListRx(@Query("cursor") String nextPage,
                                               @Query("location_id") String locationId, @Query("category_id") String categoryId,
                                               @Query("tag_id") String tagId);

    /**
     * Pages by an integer page number instead of a cursor and sends microlocation_id to feed_v2.
     * The same-named method in LokalAdsApiServiceRx2 calls feed_v1 without microlocation_id.
     */
    @GET("classifieds/classifieds/feed_v2/")
    Observable<Response<ClassifiedData>> getJobsListV2Rx(@Query("page") int page, @Query("location_id") String locationId,
                                                 @Query("microlocation_id") String microLocationId,
                                                 @Query("category_id") String categoryId,
                                                 @Query("tag_id") String tagId);

    @GET("business_listings/business_listings/recommendations/")
    Observable<Response<ClassifiedData>> getBusinessListingsRecommendedResults(@Query("business_listing_id") String id,
                                                                       @Query("page") int page, @Query("location_id") String location,
                                                                       @Query("config") String experimentSetting);

    @GET("buy_and_sell/buy_and_sell/recommendations/")
    Observable<Response<ClassifiedData>> getBuyAndSellRecommendedResults(@Query("buy_and_sell_id") String id,
                                                           @Query("page") int page, @Query("location_id") String location,
                                                           @Query("config") String experimentSetting);

    @GET("classifieds/classifieds/recommendations/")
    Observable<Response<ClassifiedData>> getJobsRecommendedResults(@Query("classified_id") String id, @Query("page") int page,
                                               @Query("location_id") String location, @Query("config") String experimentSetting);


    /**
     * The share type travels as a multipart part, not as the query value used by the classified
     * share calls.
     */
    @Multipart
    @POST("ads/ads/{id}/share/")
    Observable<Response<ResponseBody>> updateAdCardShares(@Path("id") int id, @Part("share_type") RequestBody shareType);

    /**
     * Uses the same ads/ads/ path as getAdsListRx, but parses the body as FeaturedData.
     */
    @GET("ads/ads/")
    Observable<Response<FeaturedData>> getClassifiedFeaturedPost(@Query("placement_type") int placementType,
                                                 @Query("category_id") String categoryId, @Query("location_id") String locationId);

    /**
     * Because the caller supplies the URL, one method can load different classified feeds with the
     * same cursor and location_id paging.
     */
    @GET
    Observable<Response<ClassifiedData>> loadClassifieds
            (@Url String url, @Query("cursor") String nextPage, @Query("location_id") String locationId);


    /**
     * Adds an api-version: 2 header and serialises the ServiceNudgeImpressionRequest as the POST
     * body, while the filters still go in the query. The result is left untyped as Object.
     */
    @Headers("api-version:2")
    @POST("service_banner/banners/list_v2/")
    Observable<Object> getServiceNudgeBannerData(@Query("placement_type") int placementType, @Query("category_id") String categoryId,
                                          @Query("location_id") String locationId, @Body ServiceNudgeImpressionRequest userId);

    /**
     * Sends service_id in the place where getAdsListRx sends category_id.
     */
    @GET("ads/ads/")
    Observable<AdData> getClassifiedServiceAdsListRx(@Query("placement_type") int placementType,
                                    @Query("service_id") String servideId, @Query("location_id") String locationId,
                                    @Query("micro_location_id") String microLocationId);
}
