/*
 * Holds the saved jobs list state: each page number set through setPage starts a repository fetch
 * of the jobs list with the current jobsFilter. The resulting resource is then split into a status
 * stream and a data stream by two separate switchMaps. Selecting a job, selecting a classified and
 * asking to save a job each set their own MutableLiveData, which observers watch. Set jobsFilter
 * before calling setPage, because the filter is read only when a fetch starts.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import jobprofile.viewmodel.JobProfileStatusFeature
import app.jobseeker.TabType
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData
import app.jobs.repository.JobRepository
import javax.inject.Inject

class SavedJobsViewModel @Inject constructor(
    private val jobsRepository: JobRepository,
    val jobProfileStatusFeature: JobProfileStatusFeature
) : ViewModel() {

    var isActive = false
    private var currentPage = -1
    private val pageRequest = MutableLiveData<Int>()

    // switchMap hands back a MediatorLiveData, held here as a MutableLiveData
    private val classifiedsResource = pageRequest.switchMap {
        // The filter is read when each page value arrives, so changing jobsFilter affects only
        // later fetches.
        jobsRepository.fetchJobsList(it, jobsFilter)
    } as MutableLiveData<Resource<ClassifiedData>>

    private var classifiedSelection = MutableLiveData<Classified>()

    /**
     * Status and data each switch to a fresh LiveData for every new resource, so both follow the
     * latest fetch.
     */
    val resourceStatus: LiveData<ApiCallStatus> = classifiedsResource.switchMap(SavedClassifiedStatusMapper)

    val classifiedData: LiveData<ClassifiedData> = classifiedsResource.switchMap(SavedClassifiedDataMapper)

    val jobSelection = MutableLiveData<Classified>()

    val jobSaveRequests = MutableLiveData<Classified>()
    var jobsFilter: TabType? = null
    var loadingState: MutableLiveData<Boolean> = MutableLiveData(false)
        private set

    fun setPage(it: Int) {
        // setValue must run on the main thread, and each new page value drives the switchMap above
        // into another fetch.
        pageRequest.value = it
    }

    fun selectJob(job: Classified) {
        jobSelection.value = job
    }

    fun selectClassified(classified: Classified) {
        classifiedSelection.value = classified
    }

    fun requestSave(job: Classified) {
        jobSaveRequests.value = job
    }
}
