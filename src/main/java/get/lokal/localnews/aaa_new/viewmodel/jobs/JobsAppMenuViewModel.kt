/*
 * Loads the job seeker's profile sections each time refresh is called and exposes them as a
 * Resource LiveData. refresh sets a trigger, then switchMap starts a new builder that emits
 * loading, checks profile status on the IO dispatcher and emits the sections, one blank section,
 * or the failure.
 */
package get.lokal.localnews.aaa_new.viewmodel.jobs

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import lokal.feature.jobs.datamodels.jobSeeker.ProfileTabData
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.architecture.ApiCallStatus
import jobs.seeker.ui.JobSeekerProfileMapper
import app.jobs.repository.JobSeekerEditPreferenceRepository
import usecase.JobProfileUseCase
import javax.inject.Inject

class JobsAppMenuViewModel @Inject constructor(
    private val application: Application,
    private val ioDispatcher: CoroutineDispatcher,
    private val useCase: JobProfileUseCase,
    private val jobRepository: JobSeekerEditPreferenceRepository,
    private val jobSeekerProfileUiModelMapper: JobSeekerProfileMapper,
) : ViewModel() {
    /**
     * Holds no data; each value set here restarts the load, and nothing loads before the first
     * refresh.
     */
    private val refreshTrigger = MutableLiveData<Unit>()

    val jobPreferenceResponse: LiveData<Resource<List<JobProfileSectionData>?>> = refreshTrigger.switchMap {
        liveData {
            emit(Resource.loading(null))
            withContext(ioDispatcher) {
                val jobStatusResponse = useCase.getJobProfileStatus()
                // Tabs are fetched only after a successful status with code 200; any other code,
                // even on success, falls through.
                if (jobStatusResponse.status == ApiCallStatus.SUCCESS && jobStatusResponse.statusCode == 200) {
                    emit(
                        useCase.getProfileTabs().map(ProfileTabData::getSections)
                    )
                } else if (jobStatusResponse.status == ApiCallStatus.SUCCESS && jobStatusResponse.statusCode == 404) {
                    // 404: show a single blank profile section
                    emit(Resource.success(listOf(JobProfileSectionData.JobSeekerUserProfileData())))
                } else {
                    // Keeps the status of the failed call but sets its data to null.
                    emit(jobStatusResponse.map { null })
                }
            }
        }
    }

    /**
     * Assigning value must happen on the main thread.
     */
    fun refresh() {
        refreshTrigger.value = Unit
    }

    companion object
}
