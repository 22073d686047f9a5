/*
 * Fetches role options for the chosen ids on the view model's IO dispatcher, then pushes the title
 * pair, empty-state flag and result list to the view model and the given LiveData.
 */
package lokal.feature.jobs.viewmodel.profile

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole
import lokal.libraries.common.api.architecture.Resource

/** Loads the skills for the selected ids on the IO dispatcher and publishes them. */
internal class SkillDataLauncher(
        private val model: JobRoleV3ViewModel,
        private val selectedIds: List<Int>,
        private val liveData: MutableLiveData<Resource<List<JobSeekerRole>>>
) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
                withContext(model.ioDispatcher) {
                        // With no ids nothing is fetched or posted, so the LiveData keeps its
                        // previous value.
                        if (selectedIds.isEmpty()) return@withContext
                        liveData.postValue(Resource.loading(null))
                        val result =
                                model.useCase
                                        .fetchRoleData(
                                                model.pendingId,
                                                model.lastClickedId,
                                                selectedIds,
                                                true,
                                                1
                                        )
                        // Missing data falls back to empty title and subtitle.
                        model.secondaryMessage.postValue(Pair(
                                        result.data?.title ?: "",
                                        result.data?.subTitle ?: ""
                                ))
                        // Null data or an empty results list both show the empty state.
                        model.showEmptyState.postValue(result.data?.results.isNullOrEmpty() == true)
                        // Both calls receive the same list, empty when the fetch returned no data.
                        model.storeRoleOptions(result.data?.results ?: emptyList())
                        model.syncSelectedOptions(result.data?.results ?: emptyList())
                        // Null results become an empty list in the published Resource.
                        liveData.postValue(result.map { data -> data.results.orEmpty() })
                }
        }
}
