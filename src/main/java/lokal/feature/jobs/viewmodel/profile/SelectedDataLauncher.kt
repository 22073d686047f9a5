/*
 * Fetches the job seeker's saved roles off the main thread, publishing loading then the outcome to
 * the given LiveData and caching successful lists on the view model.
 */
package lokal.feature.jobs.viewmodel.profile

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole
import lokal.libraries.common.api.architecture.Resource

/** Loads the job seeker's selected roles on the IO dispatcher and publishes them. */
internal class SelectedDataLauncher(
        private val model: JobRoleV3ViewModel,
        private val liveData: MutableLiveData<Resource<List<JobSeekerRole>>>
) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
                withContext(model.ioDispatcher) {
                        // postValue may coalesce with the later post, so observers can miss this
                        // loading state.
                        liveData.postValue(Resource.loading(null))
                        val result = model.useCase.fetchSelectedData()
                        val list = result.data
                        // Only non-null data is stored in savedRoles; otherwise the fetched
                        // Resource is published unchanged.
                        if (list != null) {
                                liveData.postValue(Resource.success(list))
                                model.savedRoles = list
                        } else {
                                liveData.postValue(result)
                        }
                }
        }
}
