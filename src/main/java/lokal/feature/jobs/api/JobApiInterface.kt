/*
 * Declares the HTTP requests the jobs feature makes. They cover the job feed with its filters and
 * search, applicant leads, the job seeker profile, preference and role forms, resume and document
 * records, Razorpay orders and validation, bookmarks, applications and feedback. Retrofit builds
 * the implementation and turns each method's annotations into exactly one request, so the
 * interface keeps no state of its own. Paths that start with a slash resolve from the host root,
 * and the others resolve under the base URL's path. Several endpoints are declared more than once
 * with different return types or nullability, so callers can pick Call, Observable or LiveData for
 * the same request.
 */
package lokal.feature.jobs.api

import androidx.lifecycle.LiveData

import lokal.feature.jobs.datamodels.AdvertiserCsatResponse as AdvertiserCsatData
import app.search.FilterSection

import jobs.seeker.ui.JobSeekerMandatoryStatusResponse
import jobs.seeker.ui.JobSeekerPreferenceStatusOldData

import jobpayment.JobSeekerPaymentStatus

import io.reactivex.Observable

import lokal.feature.jobs.datamodels.ApplicantsData
import lokal.feature.jobs.datamodels.JobApplySubmitRequest
import lokal.feature.jobs.datamodels.JobApplySubmitResponse
import lokal.feature.jobs.datamodels.JobFraudAwarnessBottomSheetApiData
import lokal.feature.jobs.datamodels.QuestionBank
import lokal.feature.jobs.datamodels.filters.JobCategoryAndLocationSuggestionDataModel
import lokal.feature.jobs.datamodels.filters.JobCategorySearchPaginationData
import lokal.feature.jobs.datamodels.filters.JobFeedSearchAndFiltersDataModel
import lokal.feature.jobs.datamodels.filters.JobFiltersV2Model
import lokal.feature.jobs.datamodels.filters.JobSearchDataModel
import lokal.feature.jobs.datamodels.filters.RecentSearchDataModel
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import lokal.feature.jobs.datamodels.jobSeeker.JobRoleSearchPaginationData
import lokal.feature.jobs.datamodels.jobSeeker.JobRolesModel
import lokal.feature.jobs.datamodels.jobSeeker.JobSeekerProfileModel
import lokal.feature.jobs.datamodels.jobSeeker.JobSeekerProfileModelV3
import lokal.feature.jobs.datamodels.jobSeeker.JobSeekerRolePaginationData
import lokal.feature.jobs.datamodels.jobSeeker.ProfileTabData
import lokal.feature.jobs.datamodels.jobSeeker.SeekerProfileJobCategory
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole
import lokal.feature.jobs.datamodels.jobSeeker.profile.AssetAndDocumentItem
import lokal.feature.jobs.datamodels.jobSeeker.profile.SeekerAssetsUploadModel
import lokal.feature.jobs.datamodels.jobSeeker.profile.SeekerDocumentsResponseModel
import lokal.feature.jobs.datamodels.jobSeeker.profile.SeekerUploadDocumentModel
import lokal.feature.jobs.datamodels.jobfeedback.JobFeedbackReasonsData
import lokal.feature.jobs.datamodels.jobs.form.JobFormV2
import lokal.libraries.common.api.architecture.ApiResponse
import lokal.libraries.common.api.datamodels.ads.AdData
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobPreferenceModel
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobSeekerEditPreferenceModel
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobSeekerPackageData
import lokal.libraries.common.api.datamodels.jobs.HeaderBanner
import lokal.libraries.common.api.datamodels.jobs.JobsNavbarConfig
import lokal.libraries.common.api.datamodels.jobs.form.JobForm
import lokal.libraries.common.api.datamodels.locations.LocationData
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder
import lokal.libraries.common.api.datamodels.submission.Submission
import lokal.libraries.common.models.feedback.FeedbackData

import documents.DocumentUploadObject as ResumeDetails
import documents.DocumentUploadRequest as ResumeRequest

import belrinex.JobPreferenceUserCreatedModel

import okhttp3.MultipartBody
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

/**
 * Retrofit service for the jobs feature. The return type picks how each call runs: Call is run or
 * enqueued by the caller, Observable runs when subscribed, suspend functions run inside a
 * coroutine, and LiveData returns rely on a call adapter that yields ApiResponse.
 */
interface JobApiInterface {
    /**
     * The leading slash makes this path resolve from the host root, dropping any path segment of
     * the base URL; state_id is a non-null String, so it is always sent.
     */
    @GET("/common/job-app-menu/")
    fun getProfileTabData(@Query("state_id") stateId: String): Call<ProfileTabData>

    /**
     * Takes no arguments; the caller must execute or enqueue the returned Call itself.
     */
    @GET("classifieds/classifieds/job_feed_search_and_filters/")
    fun getJobFeedSearchAndFilters(): Call<JobFeedSearchAndFiltersDataModel>

    /**
     * Paged leads for one classified, e.g. id 42 and page 2 give
     * classifieds/classifieds/42/leads/?page=2.
     */
    @GET("classifieds/classifieds/{id}/leads/")
    fun getJobApplicantsList(
            @Path("id") id: Int,
            @Query("page") page: Int
    ): LiveData<ApiResponse<ApplicantsData>>

    /**
     * All four query values are non-null, so each always appears in the URL; placement_type is
     * written as the integer's decimal text.
     */
    @GET("ads/ads/")
    fun getAdsListRx(
            @Query("placement_type") placmentType: Int,
            @Query("category_id") categoryId: String,
            @Query("location_id") locationId: String,
            @Query("micro_location_id") microLocationId: String
    ): Observable<AdData>

    /**
     * Same feed_v2 request as getJobsListV2LiveData, but location, microlocation and category are
     * required here; only tag_id is nullable and is left out of the URL when null. Wrapping in
     * Response lets subscribers read the HTTP status and error body instead of getting a stream
     * error for non-2xx codes.
     */
    @GET("classifieds/classifieds/feed_v2/")
    fun getJobsListV2Rx(
            @Query("page") page: Int,
            @Query("location_id") locationId: String,
            @Query("microlocation_id") microLocationId: String,
            @Query("category_id") categoryId: String,
            @Query("tag_id") tagId: String?,
            @Query("apply_count") applyCount: Int
    ): Observable<Response<ClassifiedData>>

    /**
     * Page and location ids travel in the query, and the filter map goes in the body, each key
     * holding a list of integer ids serialized by the registered converter.
     * getJobsListBasedOnFilters and getJobsListBasedOnFiltersRxV2 post to the same path.
     */
    @POST("classifieds/classifieds/apply_filters/")
    fun getJobsListBasedOnFiltersRx(
            @Query("page") page: Int,
            @Query("location_id") locationId: String,
            @Query("microlocation_id") microLocationId: String,
            @Body filterDataModel: HashMap<String, List<Int>>
    ): Observable<Response<ClassifiedData>>

    /**
     * A single multipart part; when orderRowId is null, Retrofit leaves that part out instead of
     * sending it empty.
     */
    @Multipart
    @POST("payments/razorpay/order_status/")
    fun getJobSeekerPaymentStatus(
            @Part("order_row_id") orderRowId: RequestBody?
    ): LiveData<ApiResponse<JobSeekerPaymentStatus>>

    /**
     * A null locationId drops location_id from the query string entirely.
     */
    @GET("classifieds/package/value_prop/")
    fun getJobSeekerMonetizationBenefitsData(
            @Query("location_id") locationId: String?
    ): LiveData<ApiResponse<JobSeekerPackageData>>

    /**
     * A null categoryId is omitted from the query, so the request then carries no parameters.
     */
    @GET("classifieds/job_seeker/get_job_roles/")
    fun getJobSeekerPreferenceRoles(
            @Query(value = "category_id") categoryId: String?
    ): LiveData<ApiResponse<JobRolesModel>>

    /**
     * AdvertiserCsatData is an import alias for AdvertiserCsatResponse in the jobs datamodels
     * package.
     */
    @GET("classifieds/classifieds/advertiser_csat_form/")
    fun getAdvertiserCsatData(): LiveData<ApiResponse<AdvertiserCsatData>>

    /**
     * Unlike most paths here it has no trailing slash, so the URL is used exactly as written. Only
     * level is always sent; location_id, source and abtest_variant each drop out when null, so a
     * call with just level set sends one parameter.
     */
    @GET("locations/locations/job_state_list")
    fun getStateList(
            @Query(value = "level") level: String,
            @Query(value = "location_id") locationId: String?,
            @Query(value = "source") source: String?,
            @Query("abtest_variant") variant: Int?
    ): Call<LocationData>

    /**
     * The four nullable parts are skipped when null, while notes is required and always present in
     * the form.
     */
    @Multipart
    @POST("payments/razorpay/order/")
    fun createJobSeekerPackageOrder(
            @Part(value = "submission_type") submissionType: RequestBody?,
            @Part(value = "amount") amount: RequestBody?,
            @Part(value = "package_id") packageId: RequestBody?,
            @Part(value = "profile_id") userProfileId: RequestBody?,
            @Part(value = "notes") notes: RequestBody
    ): Observable<Response<RazorpayOrder>>

    /**
     * Builds exactly the same request as createJobSeekerPackageOrder, part for part, with the same
     * result type.
     */
    @Multipart
    @POST("payments/razorpay/order/")
    fun createRazorpayOrder(
            @Part(value = "submission_type") submissionType: RequestBody?,
            @Part(value = "amount") amount: RequestBody?,
            @Part(value = "package_id") packageId: RequestBody?,
            @Part(value = "profile_id") userProfileId: RequestBody?,
            @Part(value = "notes") notes: RequestBody
    ): Observable<Response<RazorpayOrder>>

    /**
     * A POST with no body; the Unit result means callers only learn whether the call succeeded.
     */
    @POST("classifieds/classifieds/{id}/register_intent_for_leads/")
    fun registerInterestForLeads(
            @Path(value = "id") classifiedId: Int
    ): LiveData<ApiResponse<Unit>>

    @POST("payments/razorpay/validate/")
    @Multipart
    fun validateRazorPayPayment(
            @Part("razorpay_payment_id") paymentId: RequestBody?,
            @Part("razorpay_signature") razorPaySignature: RequestBody?,
            @Part("order_row_id") orderId: RequestBody?,
            @Part("user_role") userRole: RequestBody?
    ): Call<Unit>

    /**
     * Same validation request as validateRazorPayPayment, but the outcome arrives through the
     * LiveData call adapter.
     */
    @Multipart
    @POST("payments/razorpay/validate/")
    fun validateJobSeekerPackageOrder(
            @Part("razorpay_payment_id") paymentId: RequestBody?,
            @Part("razorpay_signature") razorPaySignature: RequestBody?,
            @Part("order_row_id") orderId: RequestBody?,
            @Part("user_role") userRole: RequestBody?
    ): LiveData<ApiResponse<Unit>>

    /**
     * This path lives under matrimony/ rather than classifieds/; a null locationId sends no query
     * at all.
     */
    @GET("matrimony/main/")
    fun getClassifiedsEntryPointList(@Query(value = "location_id") locationId: String?): LiveData<ApiResponse<List<Classified>>>

    /**
     * currentTabId is sent as detail_type, e.g. id 7, tab 1 and page 3 give
     * classifieds/classifieds/7/get_user_details/?detail_type=1&page=3.
     */
    @GET("classifieds/classifieds/{id}/get_user_details/")
    fun getJobsList(
            @Path("id") id: Int,
            @Query(value = "detail_type") currentTabId: Int, @Query("page") page: Int
    ): LiveData<ApiResponse<ClassifiedData>>

    /**
     * LiveData twin of getJobsListV2Rx in which every id may be null and is then omitted; page and
     * apply_count are always sent.
     */
    @GET("classifieds/classifieds/feed_v2/")
    fun getJobsListV2LiveData(
            @Query("page") page: Int,
            @Query("location_id") locationId: String?,
            @Query("microlocation_id") microLocationId: String?,
            @Query("category_id") categoryId: String?,
            @Query("tag_id") tagId: String?,
            @Query("apply_count") applyCountFiltered: Int
    ): LiveData<ApiResponse<ClassifiedData>>

    /**
     * Fetches one classified; id only fills the path segment.
     */
    @GET("classifieds/classifieds/{id}/")
    fun getClassified(@Path("id") id: Int): LiveData<ApiResponse<Classified>>

    /**
     * Root-relative path. q is dropped when null, and the result uses the same pagination type as
     * getJobCategorySearchSuggestion.
     */
    @GET("/locations/cities/search_location_as_you_type/")
    fun getJobLocationSuggestion(@Query(value = "q") query: String?, @Query(value = "page") page: Int): Call<JobCategorySearchPaginationData>

    /**
     * Root-relative path. The page is always sent, and a null query omits q.
     */
    @GET("/classifieds/job_seeker/job_search_suggestion/")
    fun getJobCategorySearchSuggestion(@Query(value = "q") query: String?, @Query(value = "page") page: Int): Call<JobCategorySearchPaginationData>

    /**
     * The recent-search model is posted as the body and serialized by the registered converter.
     */
    @POST("/classifieds/job_seeker/job_categories_and_locations_suggestions/")
    fun getLocationAndCategorySuggestion(@Body jobSearchDataModel: RecentSearchDataModel?): Call<JobCategoryAndLocationSuggestionDataModel>

    /**
     * is_promoted_feed is an integer flag that is always sent, while the three ids drop out when
     * null.
     */
    @GET("classifieds/classifieds/promoted_jobs/")
    fun getPromotedJobsList(
            @Query(value = "page") page: Int,
            @Query(value = "location_id") locationId: String?,
            @Query(value = "microlocation_id") microLocationId: String?,
            @Query(value = "category_id") categoryId: String?,
            @Query(value = "is_promoted_feed") isPromotedFeed: Int
    ): LiveData<ApiResponse<ClassifiedData>>

    /**
     * First-level filters need only location_id.
     */
    @GET("classifieds/classifieds/filters/")
    fun getJobsLevel1Filters(@Query(value = "location_id") locationId: String): LiveData<ApiResponse<FilterSection>>

    /**
     * Same endpoint as getJobsLevel1Filters; the only difference is the extra filter query taken
     * from parentId.
     */
    @GET("classifieds/classifieds/filters/")
    fun getJobsLevel2Filters(
            @Query(value = "filter") parentId: Int,
            @Query(value = "location_id") locationId: String
    ): LiveData<ApiResponse<FilterSection>>

    /**
     * nextPage becomes the page query; null location ids are omitted, and the map body is the same
     * as in getJobsListBasedOnFiltersRx.
     */
    @POST("classifieds/classifieds/apply_filters/")
    fun getJobsListBasedOnFilters(
            @Query("page") nextPage: Int,
            @Query("location_id") locationId: String?,
            @Query("microlocation_id") microLocationId: String?,
            @Body filterDataModel: HashMap<String, List<Int>>
    ): LiveData<ApiResponse<ClassifiedData>>

    /**
     * Shares its path with saveUserJobPreferences, and the HTTP method alone tells the two apart.
     */
    @GET("classifieds/job_seeker/")
    fun getUserJobPreferences(@Query("location_id") locationId: String?): LiveData<ApiResponse<JobPreferenceModel>>

    /**
     * The response is parsed into the same model type that was posted.
     */
    @POST("classifieds/job_seeker/")
    fun saveUserJobPreferences(@Body jobPref: JobPreferenceUserCreatedModel): LiveData<ApiResponse<JobPreferenceUserCreatedModel>>

    /**
     * Several methods PATCH this per-user path, some passing the id as Int and others as String;
     * Retrofit writes both as plain text in the path.
     */
    @PATCH("classifieds/job_seeker/{user_id}/")
    fun updateUserJobPreferences(
            @Path("user_id") userId: Int,
            @Body jobPref: JobPreferenceUserCreatedModel
    ): LiveData<ApiResponse<JobPreferenceUserCreatedModel>>

    /**
     * GET on the per-user path, with an optional location_id query.
     */
    @GET("classifieds/job_seeker/{user_id}/")
    fun getEditJobPreferences(
            @Path("user_id") userId: Int,
            @Query("location_id") locationId: String?
    ): LiveData<ApiResponse<JobSeekerEditPreferenceModel>>

    /**
     * The trailing comma after the single parameter is legal Kotlin and does not change the
     * request.
     */
    @GET("classifieds/job_seeker/{user_id}/primary-job-roles/")
    fun getJobSeekerSelectedRoles(
            @Path("user_id") userId: String,
    ): Call<List<JobSeekerRole>>

    /**
     * Unlike the per-user paths, the user id goes in the user_id query here.
     */
    @GET("classifieds/job_seeker/profile/")
    fun getEditJobPreferencesV2(
            @Query("user_id") userId: Int,
            @Query("location_id") locationId: String?
    ): LiveData<ApiResponse<JobSeekerProfileModel>>

    /**
     * Declares a nullable profile model as its result type and sends no parameters.
     */
    @GET("classifieds/job_seeker/v3/profile/")
    fun getEditJobPreferencesV3(): LiveData<ApiResponse<JobSeekerProfileModelV3?>>

    /**
     * PATCHes the same per-user path as updateUserJobPreferences, but with a map of key to id
     * lists, and ignores the response body.
     */
    @PATCH("classifieds/job_seeker/{user_id}/")
    fun updateJobSeekerRoleForm(
            @Path("user_id") userId: String,
            @Body formData: HashMap<String, List<Int>>
    ): Call<Unit>

    /**
     * Adds a fixed "No-Authorization: true" header to this request only.
     */
    @GET("common/get_bottomsheet_config/")
    @Headers("No-Authorization:true")
    fun getJobFraudAwarenessBottomSheetData(@Query("type") type: String): Call<JobFraudAwarnessBottomSheetApiData>

    /**
     * Root-relative path; the apply answers are serialized as the body.
     */
    @POST("/classifieds/seeker/submit/")
    fun submitJobsApplyQuestions(@Body requestBody: JobApplySubmitRequest): Call<JobApplySubmitResponse>

    /**
     * Both query values are optional and are left out when null.
     */
    @GET("/classifieds/seeker/screening/")
    fun getJobsApplyQuestionBank(
            @Query(value = "question_bank_id") bankId: Int?,
            @Query(value = "screening_retry") retryCount: Int?
    ): Call<QuestionBank>

    /**
     * Root-relative path with no parameters.
     */
    @GET("/common/bottom_navigation_config/")
    fun getNavigationConfig(): Call<JobsNavbarConfig>

    /**
     * The capitalised parameter name Type has no effect; only the annotation's "type" names the
     * query.
     */
    @GET("/classifieds/recruiter_feedback/")
    fun getFeedbackReasonsList(@Query(value = "type") Type: Int): Call<JobFeedbackReasonsData>

    /**
     * Because messages is a List, Retrofit sends one part named messages per element, so listOf(3,
     * 7) yields two parts. mobile_no is required, and the nullable parts are skipped when null.
     */
    @Multipart
    @POST("/classifieds/feedback/")
    fun submitClassifiedFeedback(
            @Part(value = "classified") classifiedId: RequestBody?,
            @Part(value = "location") locationId: RequestBody?,
            @Part(value = "messages") messages: List<Int>,
            @Part(value = "mobile_no") mobileNo: RequestBody,
            @Part(value = "category") categoryId: RequestBody?,
            @Part(value = "other_text") otherText: RequestBody?
    ): Call<ResponseBody>

    /**
     * A POST with no body; the bookmark state travels as the integer is_bookmark query.
     */
    @POST("classifieds/classifieds/{id}/bookmark/")
    fun bookmarkJob(
            @Path("id") jobId: Int,
            @Query("is_bookmark") isBookmark: Int
    ): Call<Unit>

    /**
     * One of three declarations of job_search_apply, and the only one without a page query.
     */
    @POST("/classifieds/job_seeker/job_search_apply/")
    fun applyJobSearch(@Body jobSearchDataModel: JobSearchDataModel): Call<ClassifiedData>

    /**
     * Same search request, with page added and a LiveData result.
     */
    @POST("/classifieds/job_seeker/job_search_apply/")
    fun applyJobSearch2(
            @Body jobSearchDataModel: JobSearchDataModel,
            @Query("page") page: Int
    ): LiveData<ApiResponse<ClassifiedData>>

    /**
     * Same search request as applyJobSearch2, but the Response wrapper exposes the status code to
     * subscribers.
     */
    @POST("/classifieds/job_seeker/job_search_apply/")
    fun applyJobSearchRx(
            @Body jobSearchDataModel: JobSearchDataModel,
            @Query("page") page: Int
    ): Observable<Response<ClassifiedData>>

    /**
     * POST with no body; type is sent as an integer query.
     */
    @POST("classifieds/classifieds/{id}/apply/")
    fun applyToJob(
            @Path("id") jobId: Int,
            @Query("type") type: Int
    ): Call<Unit>

    /**
     * Root-relative path; a null userId drops user_id from the query.
     */
    @GET("/service_banner/banners/job_banner_list/")
    fun getHeaderBanner(@Query("user_id") userId: String?): Call<HeaderBanner>

    /**
     * apply_count is always sent, as the count query.
     */
    @GET("/classifieds/classifieds/get_applied_classifieds/")
    fun getAppliedClassifiedsList(
            @Query("count") applyCount: Int
    ): Call<ClassifiedData>

    /**
     * One of several per-user status endpoints; they differ only in path suffix and result type.
     */
    @GET("/classifieds/job_seeker/{user_id}/status/")
    fun getOldJobProfileStatus(
            @Path("user_id") userId: String
    ): Call<JobSeekerPreferenceStatusOldData>

    /**
     * Parses into the nested JobProfileSectionData.JobProfileStats type.
     */
    @GET("/classifieds/job_seeker/{user_id}/user_job_stats/")
    fun getProfileStatus(
            @Path("user_id") userId: String
    ): Call<JobProfileSectionData.JobProfileStats>

    /**
     * Shares its result type with getJobProfileV2Status, which differs only by the _v2 path
     * suffix.
     */
    @GET("/classifieds/job_seeker/{user_id}/mandatory_profile_completion_status/")
    fun getJobProfileStatus(
            @Path("user_id") userId: String
    ): Call<JobProfileSectionData.JobSeekerPreferenceStatusData>

    /**
     * Putting the parameter list on the next line compiles to the same no-argument method.
     */
    @GET("classifieds/v3/mandatory-profile/status/")
    fun getJobProfileV3MandatoryStatus
            (): Call<JobSeekerMandatoryStatusResponse>

    /**
     * Uses the same GET path as getEditJobPreferences but declares Unit, so only success or
     * failure is observed.
     */
    @GET("classifieds/job_seeker/{user_id}/")
    fun getJobSeekerV3ProfileStatus(
            @Path("user_id") userId: String
    ): Call<Unit>

    /**
     * Same result type as getJobProfileStatus, from the _v2 endpoint.
     */
    @GET("/classifieds/job_seeker/{user_id}/mandatory_profile_completion_status_v2/")
    fun getJobProfileV2Status(
            @Path("user_id") userId: String
    ): Call<JobProfileSectionData.JobSeekerPreferenceStatusData>

    /**
     * The Authorization value is passed in per call; Retrofit omits the header when it is null.
     */
    @GET("classifieds/call_messages/")
    fun getAfterCallFeedbackOptions(@Header(value = "Authorization") authorizationHeader: String?): Call<FeedbackData>

    /**
     * The Int and Boolean parts are not RequestBody, so the registered converter encodes each one.
     * The feedbackIds list becomes one messages part per id, and null parts and a null header are
     * skipped.
     */
    @Multipart
    @POST("classifieds/call_feedback/")
    fun sendCallFeedback(
            @Header("Authorization") authorizationHeader: String?,
            @Part("classified") classifiedId: Int?,
            @Part("location") locationId: Int?,
            @Part("messages") feedbackIds: List<Int>,
            @Part("mobile_no") mobileNo: RequestBody?,
            @Part("experience") experience: Int?,
            @Part("is_call_successful") callSuccessful: Boolean?,
            @Part("other_text") otherText: RequestBody?
    ): Call<ResponseBody?>?

    @GET("submissions/submissions/{id}/")
    fun getSubmissionData(
            @Path("id") id: Int
    ): Call<Submission>

    /**
     * Unpublishing is triggered with a GET on the submission's unpublish path.
     */
    @GET("submissions/submissions/{id}/unpublish/")
    fun unPublishJobSubmission(
            @Path("id") id: Int
    ): LiveData<ApiResponse<Unit>>

    /**
     * Deletes one record; the id is a String path segment.
     */
    @DELETE("classifieds/v1/job-seeker-records/{job_seeker_id}/")
    fun deleteJobSeekerResume(
            @Path("job_seeker_id") jobSeekerId: String
    ): Call<Unit>

    /**
     * PUT to the record's path, with the upload request as the body; ResumeDetails and
     * ResumeRequest are import aliases for the documents types.
     */
    @PUT("classifieds/v1/job-seeker-records/{job_seeker_id}/")
    fun updateJobSeekerResume(
            @Path("job_seeker_id") jobSeekerId: String?,
            @Body documentUploadRequest: ResumeRequest?
    ): Call<ResumeDetails>

    /**
     * Posts to the same collection path as uploadSeekerDocuments, but with different body and
     * result types.
     */
    @POST("classifieds/v1/job-seeker-records/")
    fun uploadJobSeekerResume(
            @Body documentUploadRequest: ResumeRequest?
    ): Call<ResumeDetails>

    /**
     * Creates a document record at the same path used for resume uploads.
     */
    @POST("classifieds/v1/job-seeker-records/")
    fun uploadSeekerDocuments(
            @Body document: SeekerUploadDocumentModel
    ): Call<SeekerDocumentsResponseModel>

    /**
     * PUT by an Int id on the record collection whose resume methods pass ids as String.
     */
    @PUT("classifieds/v1/job-seeker-records/{id}/")
    fun updateSeekerDocuments(
            @Path("id") id: Int?,
            @Body document: SeekerUploadDocumentModel
    ): Call<SeekerDocumentsResponseModel>

    /**
     * primary_role repeats once per list element, e.g. listOf(2, 5) gives
     * primary_role=2&primary_role=5. skills is always written as true or false, and the nullable
     * ids and page drop out when null.
     */
    @GET("classifieds/v1/primary-job-roles/")
    fun getJobSeekerRoleData(
            @Query("experience_id") experienceId: Int?,
            @Query("qualification_id") qualification: Int?,
            @Query("primary_role") primaryRoles: List<Int>,
            @Query("skills") skills: Boolean,
            @Query("page") pageNo: Int?
    ): Call<JobSeekerRolePaginationData>

    /**
     * Returns the same pagination type as getJobSeekerRoleData, driven by only two optional ids.
     */
    @GET("classifieds/v1/preferences/")
    fun getJobSeekerPreferencesData(
            @Query("experience_id") experienceId: Int?,
            @Query("qualification_id") qualification: Int?
    ): Call<JobSeekerRolePaginationData>

    @Multipart
    @POST("classifieds/job_seeker/")
    suspend fun saveJobSeekerFile(
            @Part videoFile: MultipartBody.Part?
    ): Response<JobPreferenceUserCreatedModel>

    /**
     * Multipart PATCH to the per-user path, carrying the same unnamed file part as
     * saveJobSeekerFile.
     */
    @Multipart
    @PATCH("classifieds/job_seeker/{user_id}/")
    suspend fun replaceJobSeekerFile(
            @Path(value = "user_id") userId: Int,
            @Part videoFile: MultipartBody.Part?
    ): Response<JobPreferenceUserCreatedModel>

    /**
     * With Any as the body type, the registered converter alone decides the runtime shape of the
     * result; type is omitted when null.
     */
    @GET("classifieds/classifieds/{id}/v3/leads/")
    fun getJobApplicantsListV2(
            @Path(value = "id") classifiedId: Int,
            @Query(value = "page") page: Int,
            @Query(value = "type") type: String?
    ): Call<Any>

    /**
     * Retrofit binds path values by name, so the parameter order does not matter: applicationId 9
     * and classifiedId 4 give /classifieds/classifieds/4/leads/9/update_review_status/.
     */
    @PATCH("/classifieds/classifieds/{classified_id}/leads/{application_id}/update_review_status/")
    fun updateLeadsReview(
            @Path(value = "application_id") applicationId: Int,
            @Path(value = "classified_id") classifiedId: Int
    ): Call<Unit>

    /**
     * A null searchApplied omits the query; otherwise it is sent as true or false.
     */
    @GET("/classifieds/job_seeker/job_filters_v2/")
    fun getFiltersV2(@Query(value = "search_applied") searchApplied: Boolean?): Call<JobFiltersV2Model>

    /**
     * page is always sent, and q drops out when null.
     */
    @GET("classifieds/job_seeker/get_job_role_suggestion/")
    fun getJobRolesSuggestion(
            @Query(value = "q") query: String?,
            @Query(value = "page") page: Int
    ): Call<JobRoleSearchPaginationData>

    @PATCH("/classifieds/job_seeker/{user_id}/")
    fun updateProfileForm(
            @Path("user_id") userId: String,
            @Body formBody: Map<String, @JvmSuppressWildcards Any>
    ): Call<Unit>

    /**
     * Same per-user PATCH path, written with an {id} placeholder instead of {user_id}.
     */
    @PATCH("classifieds/job_seeker/{id}/")
    fun saveSeekerAssets(@Path("id") id: String, @Body assets: SeekerAssetsUploadModel): Call<Unit>

    /**
     * Root-relative POST; it matches saveUserJobPreferences' path only when the base URL has no
     * path segment.
     */
    @POST("/classifieds/job_seeker/")
    fun submitProfileForm(@Body formBody: Map<String, @JvmSuppressWildcards Any>): Call<Unit>

    /**
     * Lists the same record collection that the upload and update methods write to.
     */
    @GET("classifieds/v1/job-seeker-records/")
    fun getJobSeekerRecords(): Call<List<AssetAndDocumentItem>>

    /**
     * The body is a map of String to Int; the result is typed Any.
     */
    @POST("classifieds/send_boost_notification/")
    fun sendBoostPostInterest(@Body map: HashMap<String, Int>): LiveData<ApiResponse<Any>>

    /**
     * Same apply_filters request as getJobsListBasedOnFilters, but both location ids are required
     * here; the trailing comma is legal Kotlin.
     */
    @POST("classifieds/classifieds/apply_filters/")
    fun getJobsListBasedOnFiltersRxV2(
            @Query("page") page: Int,
            @Query("location_id") location_id: String,
            @Query("microlocation_id") microlocation_id: String,
            @Body filterDataModel: HashMap<String, List<Int>>,
    ): LiveData<ApiResponse<ClassifiedData>>

    /**
     * GET with the user in the path and a required location_id query.
     */
    @GET("/classifieds/job_seeker/{user_id}/mandatory_profile_fields/")
    fun getProfileForm(@Path("user_id") userId: String, @Query("location_id") location_id: String): Call<JobForm>

    /**
     * Fetches the form with a POST, sending location_id as a query and the map as the body.
     */
    @POST("/classifieds/v3/mandatory-profile/")
    fun getProfileFormV3(@Query("location_id") location_id: String, @Body params: Map<String, @JvmSuppressWildcards Any>): Call<JobFormV2>

    /**
     * q is non-null, so it is always sent.
     */
    @GET("classifieds/v1/primary-job-roles/search/")
    fun searchJobRoleData(@Query("q") query: String): Call<List<JobSeekerRole>>

    /**
     * Same pattern and result type as getProfileFormV3, posted to the v2 root-relative path.
     */
    @POST("/classifieds/job_seeker/mandatory_profile_fields_v2/")
    fun getProfileFormV2(@Query("location_id") location_id: String, @Body params: Map<String, @JvmSuppressWildcards Any>): Call<JobFormV2>

    @POST("classifieds/job_seeker/get_primary_roles/")
    fun getSeekerCategoryData(@Body values: Map<String, @JvmSuppressWildcards Any>): Call<SeekerProfileJobCategory>
}
