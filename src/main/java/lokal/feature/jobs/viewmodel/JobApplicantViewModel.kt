/*
 * Drives two request-to-result pipelines: each load call sets a trigger LiveData, switchMap moves
 * to a fresh repository LiveData, and status and data are split out of every Resource it emits.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.jobs.repository.JobDetailsRepository
import javax.inject.Inject

class JobApplicantViewModel @Inject constructor(
    private val repository: JobDetailsRepository,
) : ViewModel() {


    /**
     * Holds (page, size); loadApplicants(2, 20) makes switchMap call observeJobApplicants(2, 20)
     * and stop following the previous source.
     */
    private val pageRequest = MutableLiveData<Pair<Int, Int>>()
    private val applicantsResult = pageRequest.switchMap { page ->
        repository.observeJobApplicants(page.first, page.second)
    }

    val applicantsStatus = applicantsResult.switchMap { MutableLiveData(it.status) }
    val applicantsData = applicantsResult.switchMap { MutableLiveData(it.data) }

    fun loadApplicants(page: Int, size: Int) {
        // Uses setValue, so call this on the main thread.
        pageRequest.value = Pair(page, size)
    }

    private val classifiedIdRequest = MutableLiveData<Int>()
    private val classifiedResult = classifiedIdRequest.switchMap { repository.observeClassified(it) }

    val classifiedStatus = classifiedResult.switchMap { MutableLiveData(it.status) }
    val classified = classifiedResult.switchMap { MutableLiveData(it.data) }

    fun loadClassified(classifiedId: Int) {
        classifiedIdRequest.value = classifiedId
    }


}
