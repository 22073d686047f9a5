package lokal.feature.jobs.viewmodel.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole
import lokal.libraries.common.api.architecture.Resource

/**
 * Wraps the given [Resource] in a [MutableLiveData]. Essentially a LiveData wrapper with a
 * [Resource] for returning an observable instead of Resource.
 */
internal object RoleResultLiveData :
        (Resource<List<JobSeekerRole>>) -> LiveData<Resource<List<JobSeekerRole>>> {
        override fun invoke(
                resource: Resource<List<JobSeekerRole>>
        ): LiveData<Resource<List<JobSeekerRole>>> {
        return MutableLiveData(resource)
        }
}
