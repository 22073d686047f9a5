/*
 * Fetches the jobs a user has applied to and the feedback reasons for a given type, and submits
 * job feedback. The number of applied jobs requested comes from a report config saved in shared
 * preferences as JSON, which getReportConfig parses. The two fetch methods return noInternet when
 * offline. submitFeedback packs its fields into request bodies and awaits the result through
 * awaitResult.
 */
package app.jobs.repository

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import connectivity.NetworkHelper
import app.data.awaitResponse as awaitResult
import lokal.feature.jobs.api.JobApiInterface
import lokal.feature.jobs.datamodels.JobReportConfig
import lokal.feature.jobs.datamodels.jobfeedback.JobFeedbackReasonsData
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData
import okhttp3.ResponseBody
import app.jobs3.JobsSharedPrefHelper as SharedPrefHelper
import app.net.RequestBodyFactory
import javax.inject.Inject

class JobFeedbackRepository @Inject constructor(
    private val networkHelper: NetworkHelper,
    private val sharedPrefHelper: SharedPrefHelper,
    private val jobApiClientCreator: JobApiInterface
) {
    suspend fun fetchAppliedClassifieds(): Resource<ClassifiedData> {
        return if (networkHelper.isNetworkAvailable()) {
            // The count falls back to 0 when there is no saved config, when it fails to parse, or
            // when appliedJobsCount is null.
            val recentAppliedCount = getReportConfig()?.appliedJobsCount ?: 0
            jobApiClientCreator.getAppliedClassifiedsList(recentAppliedCount).awaitResult()
        } else {
            Resource.noInternet()
        }
    }

    suspend fun fetchFeedbackReasons(type: Int): Resource<JobFeedbackReasonsData> {
        return if (networkHelper.isNetworkAvailable()) {
            jobApiClientCreator.getFeedbackReasonsList(type).awaitResult()
        } else {
            Resource.noInternet()
        }
    }

    /**
     * Returns null when the stored string is null or empty. It also returns null when Gson cannot
     * parse the string, and that exception is recorded in Crashlytics rather than thrown.
     */
    fun getReportConfig(): JobReportConfig? {
        val reportConfigString = sharedPrefHelper.getString("job_report_flow_config")
        return if (reportConfigString.isNullOrEmpty()) {
            null
        } else {
            try {
                // A new Gson instance is built on every call, because nothing caches the parsed
                // config.
                val gson = Gson()
                gson.fromJson(reportConfigString, JobReportConfig::class.java)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                null
            }
        }
    }

    /**
     * Unlike the two fetch methods, this does not check connectivity before it calls the API.
     */
    suspend fun submitFeedback(
        locationId: String?,
        classifiedId: Int,
        feedbackOptionId: MutableList<Int>?,
        phoneNum: String?,
        categoryId: Int,
        otherText: String?
    ): Resource<ResponseBody> {
        // The arguments are passed in the order the API method declares, which differs from this
        // method's parameter order: classifiedId comes first and locationId second.
        return jobApiClientCreator.submitClassifiedFeedback(
            RequestBodyFactory.createIntBody(classifiedId),
            RequestBodyFactory.createTextBody(locationId),
            feedbackOptionId.orEmpty(),
            RequestBodyFactory.createTextBody(phoneNum),
            RequestBodyFactory.createIntBody(categoryId),
            RequestBodyFactory.createTextBody(otherText)
        ).awaitResult()
    }
}
