/*
 * Supplies data for the job fraud awareness bottom sheet. Its content comes from JobApiInterface
 * and is gated by NetworkHelper's availability check. Its configuration is read as a JSON string
 * from JobsSharedPrefHelper and parsed with Gson. The two methods share no state and can be called
 * in any order.
 */
package app.jobs.repository

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import lokal.feature.jobs.api.JobApiInterface
import lokal.feature.jobs.datamodels.JobFraudAwarnessBottomSheetApiData
import lokal.feature.jobs.datamodels.JobFraudAwarnessBottomSheetConfigData
import lokal.libraries.common.api.architecture.Resource
import connectivity.NetworkHelper
import app.jobs3.JobsSharedPrefHelper as SharedPrefHelper
import app.data.awaitResponse as await
import javax.inject.Inject

class JobFraudAwarenessBottomSheetRepository @Inject constructor(
    private val apiInterface: JobApiInterface,
    private val networkHelper: NetworkHelper,
    private val sharedPrefHelper: SharedPrefHelper,
) {

    suspend fun getFraudAwarenessBottomSheetData(type: String): Resource<JobFraudAwarnessBottomSheetApiData> {
        // When offline, the API is not called and Resource.noInternet() is returned. Otherwise the
        // awaited Resource is returned without any null-data check.
        return if (networkHelper.isNetworkAvailable()) {
            val response = apiInterface.getJobFraudAwarenessBottomSheetData(type)
            response.await()
        } else {
            Resource.noInternet()
        }
    }


    fun getFraudAwarenessConfig(): JobFraudAwarnessBottomSheetConfigData? {
        val response = sharedPrefHelper.getString("job_fraud_awareness_config")
        // Null or empty stored JSON yields null without any attempt to parse it.
        return if (response.isNullOrEmpty()) {
            null
        } else {
            val gson = Gson()
            try {
                gson.fromJson(response, JobFraudAwarnessBottomSheetConfigData::class.java)
            } catch (exception: Exception) {
                FirebaseCrashlytics.getInstance().recordException(exception)
                null
            }
        }
    }

}
