package lokal.feature.jobs.viewmodel.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerPreference
import lokal.libraries.common.api.architecture.Resource

/**
 * Wraps the given [Resource] in a [MutableLiveData]. Essentially a LiveData wrapper with a
 * [Resource] for returning an observable instead of Resource.
 */
internal object PreferenceLiveDataWrapper :
        (Resource<List<JobSeekerPreference>>) -> LiveData<Resource<List<JobSeekerPreference>>> {
        override fun invoke(
                resource: Resource<List<JobSeekerPreference>>
        ): LiveData<Resource<List<JobSeekerPreference>>> {
        return MutableLiveData(resource)
        }
}
