/*
 * Fetches the mandatory job profile status under a time limit, then always emits exactly one value
 * into the LiveData scope.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.withTimeoutOrNull
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import lokal.libraries.common.api.architecture.Resource

internal class JobSeekerStatusTimeoutCoroutine(
    private val timeout: Long,
    private val liveDataScope: LiveDataScope<Resource<JobProfileSectionData.JobSeekerPreferenceStatusData>>,
    private val viewModel: JobsViewModel
) {
    internal suspend fun run() {
        // The timeout is in milliseconds. If the fetch is still running when it expires, it is
        // cancelled and yields null. A zero or negative timeout gives null at once. The fetch
        // itself returns a non-null resource, so null here means only a timeout.
        val statusResource = withTimeoutOrNull(timeout) {
            JobSeekerStatusFetchCoroutine(viewModel).run()
        }
        // On timeout, fall back to a successful status with the first flag set
        liveDataScope.emit(
            statusResource ?: Resource.success(JobProfileSectionData.JobSeekerPreferenceStatusData(true))
        )
    }
}
