/*
 * Calls the jobs API for the seeker's profile and keeps form values on the device. Each suspend
 * call goes through ApiHolder's jobApi and is turned into a Resource by awaitResponse; some calls
 * then reshape the data. The user id and location id are read again on every call. The submitted
 * form is stored as JSON, and single field values are kept under prefixed keys in
 * JobsSharedPrefHelper.
 */
package repo

import android.content.Context
import app.data.awaitResponse
import app.jobs3.ApiHolder
import app.jobs3.JobsSharedPrefHelper
import app.media.DeviceInfoUtils
import app.net.RequestBodyFactory
import com.google.gson.Gson
import documents.DocumentUploadObject
import documents.DocumentUploadRequest
import form.FormData
import jobs.seeker.ui.JobSeekerPreferenceStatusOldData
import lokal.feature.jobs.datamodels.filters.JobFeedSearchAndFiltersDataModel
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData.JobSeekerPreferenceStatusData
import lokal.feature.jobs.datamodels.jobSeeker.ProfileTabData
import lokal.feature.jobs.datamodels.jobs.form.JobFormV2
import lokal.libraries.common.api.architecture.Resource
import okhttp3.ResponseBody
import java.io.File
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/** The job seeker's profile records on the server (form, status, stats, resume) and the form values kept on the device. */
class ProfileRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val jobApiClientCreator: ApiHolder,
    private val sharedPrefHelper: JobsSharedPrefHelper,
) {

    /**
     * The id is read from preferences on each access, so a later login is picked up. It is an
     * empty string when none is stored.
     */
    private val userId: String get() = sharedPrefHelper.getString("lokal_id") ?: ""
    /**
     * The location id is looked up through DeviceInfoUtils on each access, like the user id.
     */
    private val locationId: String get() = DeviceInfoUtils.getLocationId(context)

    /**
     * Only the response's fields are kept, wrapped in a new FormData.
     */
    suspend fun getForm(): Resource<FormData> =
        jobApiClientCreator.jobApi.getProfileForm(userId, locationId).awaitResponse().map { FormData(it.fields) }

    /**
     * Parameters with null values are dropped before the request: {a=1, b=null} sends only a.
     */
    suspend fun getFormV2(isOnBoardingForm: Boolean, params: Map<String, Any?>): Resource<JobFormV2> =
        jobApiClientCreator.jobApi.getProfileFormV2(locationId, params.filterNotNullValues()).awaitResponse()

    /**
     * Same as the V2 call, sent to the V3 form endpoint.
     */
    suspend fun getFormV3(isOnBoardingForm: Boolean, params: Map<String, Any?>): Resource<JobFormV2> =
        jobApiClientCreator.jobApi.getProfileFormV3(locationId, params.filterNotNullValues()).awaitResponse()

    /** The last form the server accepted from this device (JSON), sent back with the next form request. */
    fun getLatestProfile(): String? = sharedPrefHelper.getString(SUBMITTED_FORM_KEY)

    /**
     * Returns the same stored JSON as getLatestProfile.
     */
    fun getLatestProfileV3(): String? = getLatestProfile()

    /**
     * The whole map is serialized with Gson, and it overwrites the form stored before.
     */
    fun saveSubmittedForm(form: Map<String, Any>) = sharedPrefHelper.putString(SUBMITTED_FORM_KEY, Gson().toJson(form))

    /**
     * Each field has its own key: the field "city" is read from "job_profile_field_city".
     */
    fun getSavedFieldValue(fieldName: String): String? = sharedPrefHelper.getString(FIELD_KEY_PREFIX + fieldName)

    /**
     * Writes under the same prefixed key that getSavedFieldValue reads.
     */
    fun saveFieldValue(fieldName: String, value: String) = sharedPrefHelper.putString(FIELD_KEY_PREFIX + fieldName, value)

    suspend fun getCurrentProfile(): Resource<JobSeekerPreferenceStatusOldData> =
        jobApiClientCreator.jobApi.getOldJobProfileStatus(userId).awaitResponse()

    suspend fun getProfileStatusV1(): Resource<JobSeekerPreferenceStatusData> =
        jobApiClientCreator.jobApi.getJobProfileStatus(userId).awaitResponse()

    suspend fun getProfileStatusV2(): Resource<JobSeekerPreferenceStatusData> =
        jobApiClientCreator.jobApi.getJobProfileV2Status(userId).awaitResponse()

    /** The V3 profile answers with no body: found means a profile exists, 404 means none. */
    suspend fun getProfileStatusV3(): Resource<JobSeekerPreferenceStatusData> =
        jobApiClientCreator.jobApi.getJobSeekerV3ProfileStatus(userId).awaitResponse()
            .let { Resource(it.status, if (it.statusCode in 200..299) JobSeekerPreferenceStatusData(true) else null, it.message, it.statusCode) }

    /**
     * The response's status is turned into the Boolean result with toBoolean.
     */
    suspend fun getMandatoryProfileStatusV3(): Resource<Boolean> =
        jobApiClientCreator.jobApi.getJobProfileV3MandatoryStatus().awaitResponse().map { it.status.toBoolean() }

    suspend fun getJobSearchAndFilterData(): Resource<JobFeedSearchAndFiltersDataModel> =
        jobApiClientCreator.jobApi.getJobFeedSearchAndFilters().awaitResponse()

    suspend fun getJobProfileStats(): Resource<JobProfileSectionData.JobProfileStats> =
        jobApiClientCreator.jobApi.getProfileStatus(userId).awaitResponse()

    /**
     * The state id from DeviceInfoUtils is sent as a string.
     */
    suspend fun getProfileTabs(): Resource<ProfileTabData> =
        jobApiClientCreator.jobApi.getProfileTabData(DeviceInfoUtils.getStateId(context).toString()).awaitResponse()

    /**
     * Creating sends no user id, while updating names the stored user id in the call.
     */
    suspend fun createProfile(form: Map<String, Any>): Resource<Unit> =
        jobApiClientCreator.jobApi.submitProfileForm(form).awaitResponse()

    suspend fun updateProfile(form: Map<String, Any>): Resource<Unit> =
        jobApiClientCreator.jobApi.updateProfileForm(userId, form).awaitResponse()

    suspend fun uploadResumeFile(request: DocumentUploadRequest): Resource<DocumentUploadObject> =
        jobApiClientCreator.jobApi.uploadJobSeekerResume(request).awaitResponse()

    /**
     * The upload goes through uploadFileToS3Api to the given pre-signed URL, not through jobApi.
     * The file is sent as a multipart part named "file".
     */
    suspend fun uploadFileToS3(file: File, preSignedUrl: String): Resource<ResponseBody> =
        jobApiClientCreator.uploadFileToS3Api
            .uploadResumeFileToS3(preSignedUrl, RequestBodyFactory.createFilePart("file", file))
            .awaitResponse()

    suspend fun updateResumeFile(resumeId: String, request: DocumentUploadRequest): Resource<DocumentUploadObject> =
        jobApiClientCreator.jobApi.updateJobSeekerResume(resumeId, request).awaitResponse()

    /**
     * The resume is deleted by the jobSeekerId passed in, not by the stored user id.
     */
    suspend fun deleteResume(jobSeekerId: String): Resource<Unit> =
        jobApiClientCreator.jobApi.deleteJobSeekerResume(jobSeekerId).awaitResponse()

    /**
     * filterValues keeps only non-null values, and the result is then cast to a map with non-null
     * values. The unchecked cast warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Map<String, Any?>.filterNotNullValues(): Map<String, Any> = filterValues { it != null } as Map<String, Any>

    /**
     * These are the preference keys for the submitted form and the per-field prefix.
     */
    private companion object {
        const val SUBMITTED_FORM_KEY = "job_profile_submitted_form"
        const val FIELD_KEY_PREFIX = "job_profile_field_"
    }
}
