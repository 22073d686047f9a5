/*
 * Searches roles by query, posting a loading state first and then either the found roles as marked
 * by the model's markSelectedRoles or, when the response has no data, the response itself.
 */
package lokal.feature.jobs.viewmodel.profile

import androidx.lifecycle.MutableLiveData
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole
import lokal.libraries.common.api.architecture.Resource

internal suspend fun searchDataLoader(
    liveData: MutableLiveData<Resource<List<JobSeekerRole>>>,
    model: JobRoleV3ViewModel,
    query: String
) {
    liveData.postValue(Resource.loading(null))

    val rolesUseCase = model.useCase
    val response = rolesUseCase.searchRoles(
        query
    )

    val roles = response.data

    if (roles != null) {
        liveData.postValue(Resource.success(
            model.markSelectedRoles(roles)
        ))
    } else {
        liveData.postValue(response)
    }
}
