/*
 * Sends a seeker's job actions to the jobs API: an apply (the apply endpoint with the tapped
 * button's type) and a bookmark toggle. It also keeps the number of applies made on this device,
 * which decides when the fraud-awareness prompt shows, and the ids of the jobs applied to, which
 * decide when the job-seeker survey shows.
 */
package repository

import android.content.Context
import app.data.awaitResponse
import app.jobs3.ApiHolder
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.utils.PrefUtils
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class JobActionRepository @Inject constructor(@ApplicationContext private val context: Context, private val apiHolder: ApiHolder) {

    suspend fun reportButtonClick(jobId: Int, buttonId: Int): Resource<Unit> =
        apiHolder.jobApi.applyToJob(jobId, buttonId).awaitResponse().also {
            if (it.status == ApiCallStatus.SUCCESS) {
                refresh()
                PrefUtils.putStringSet(context, APPLIED_JOB_IDS, PrefUtils.getStringSet(context, APPLIED_JOB_IDS).orEmpty().plus(jobId.toString()).toList())
            }
        }

    suspend fun setBookmark(jobId: Int, isBookmarked: Boolean): Resource<Unit> =
        apiHolder.jobApi.bookmarkJob(jobId, if (isBookmarked) 1 else 0).awaitResponse()

    /** Counts one more apply, also for one made outside the apply call (a Typeform link). */
    suspend fun refresh() {
        PrefUtils.putInt(context, APPLY_COUNT, getApplyCount() + 1)
    }

    fun getApplyCount(): Int = PrefUtils.getInt(context, APPLY_COUNT, 0)

    private companion object {
        const val APPLY_COUNT = "job_apply_count"
        const val APPLIED_JOB_IDS = "applied_job_post_ids"
    }
}
