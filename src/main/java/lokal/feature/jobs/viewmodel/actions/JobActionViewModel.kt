/*
 * Exposes job actions to the UI: bookmarking a job, applying to one and reading the job profile
 * status, each as a LiveData of Resource whose use-case call runs on the injected IO dispatcher.
 * The liveData builder starts each block when the returned LiveData gains an active observer. The
 * remaining methods answer flag checks synchronously from the AB test and login helpers, or
 * trigger a background refresh.
 */
package lokal.feature.jobs.viewmodel.actions

import app.jobs3.ABTestHelper
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import usecase.JobProfileUseCase
import jobs.JobUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.setup.LoginHelper
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import lokal.libraries.common.api.architecture.Resource
import javax.inject.Inject

class JobActionViewModel @Inject constructor(
    private val profileUseCase: JobProfileUseCase,
    private val useCase: JobUseCase,
    private val ioDispatcher: CoroutineDispatcher,
    private val aBTestHelper: ABTestHelper,
    private val loginHelper: LoginHelper
) : ViewModel() {

    fun saveJob(jobId: Int, isSaved: Boolean): LiveData<Resource<Unit>> {
        return liveData {
            // Loading is emitted before the IO call so observers see it first, and the use-case
            // result then replaces it.
            emit(Resource.loading(null))
            withContext(ioDispatcher) { emit(useCase.setBookmark(jobId, isSaved)) }
        }
    }

    fun applyToJob(jobId: Int, profileId: Int): LiveData<Resource<Unit>> {
        return liveData {
            emit(Resource.loading(null))
            withContext(ioDispatcher) {
                val response = useCase.reportButtonClick(jobId, profileId)
                emit(response)
            }
        }
    }

    /**
     * No loading state is emitted here, so observers receive only the final result.
     */
    fun getJobProfileStatus(): LiveData<Resource<JobProfileSectionData.JobSeekerPreferenceStatusData>> {
        return liveData {
            withContext(ioDispatcher) {
                val response = profileUseCase.getJobProfileStatus()
                emit(response)
            }
        }
    }

    fun isAbTestEnabled(): Boolean {
        return aBTestHelper.isSearchAndFilterActive()
    }

    fun isAbTestVariant(): Boolean {
        return aBTestHelper.isTypeformEnabled()
    }

    fun canApplyToJob(): Boolean {
        // True only when the apply-login flag is on and the user is not yet authenticated.
        return aBTestHelper.isJobApplyLoginActive() && !loginHelper.isAuthenticated
    }

    fun updateTypeFormApplied() {
        // The refresh runs in viewModelScope, so it is cancelled if the ViewModel is cleared, and
        // its result is not returned to the caller.
        viewModelScope.launch {
            useCase.refresh()
        }
    }
}
