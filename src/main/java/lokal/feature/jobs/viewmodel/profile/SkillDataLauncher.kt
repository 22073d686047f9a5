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
                        if (selectedIds.isEmpty()) return@withContext
                        liveData.value = Resource.loading(null)
                        val result =
                                model.useCase
                                        .fetchSkills(
                                                model.pendingId,
                                                model.lastClickedId,
                                                selectedIds,
                                                true,
                                                1
                                        )
                        model.secondaryMessage.value =
                                Pair(
                                        result.data?.title ?: "",
                                        result.data?.subtitle ?: ""
                                )
                        model.showEmptyState.value =
                                result.data?.showEmptyState == true
                        model.applyRoleOptions(result.data?.roles ?: emptyList())
                        model.syncOptionsFromList(result.data?.roles ?: emptyList())
                        liveData.value =
                                result.map { data -> data.roles }
                }
        }
}
