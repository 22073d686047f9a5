/*
 * Fetches one page of job roles into liveData: page 1 or lower replaces the list, and later pages
 * append to the roles loaded before.
 */
package lokal.feature.jobs.viewmodel.profile

import androidx.lifecycle.MutableLiveData
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole
import lokal.libraries.common.api.architecture.Resource

internal suspend fun roleDataLoader(
    liveData: MutableLiveData<Resource<List<JobSeekerRole>>>,
    model: JobRoleV3ViewModel,
) {
    // Read before any post, so it holds the roles already shown, ready to append to.
    val previousRoles = liveData.value?.data

    // Only the first page shows a full loading state; later pages keep the current list visible.
    if (model.pageIndex == 1) {
        liveData.postValue(Resource.loading(null))
    }

    val rolesUseCase = model.useCase
    val lastClickedId = model.lastClickedId ?: -1
    val pendingId = model.pendingId ?: -1
    
    val response = rolesUseCase.fetchRoleData(
        pendingId, lastClickedId, null, false, model.pageIndex
    )
    
    val data = response.data

    model.primaryMessage.postValue(data?.title.orEmpty() to data?.subTitle.orEmpty())

    val result = response.map(RoleListExtractor)

    model.isLoading = false

    val roles = result.data
    when {
        model.pageIndex <= 1 -> {
            liveData.postValue(result)
        }
        // Later pages are appended to the roles loaded so far
        roles != null -> {
            liveData.postValue(result.map(RoleListMerger(previousRoles, roles)))
        }
        previousRoles == null -> {
            liveData.postValue(result)
        }
        else -> {
            // A later page with no roles, while a list already exists, posts nothing and only
            // clears refreshPending.
            model.refreshPending = false
        }
    }
}
