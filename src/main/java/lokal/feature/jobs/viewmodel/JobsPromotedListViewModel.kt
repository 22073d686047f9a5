/*
 * Loads pages of promoted job listings, optionally filtered by category. loadPage feeds a page
 * number through switchMap into the repository. The resulting Resource stream is then split into a
 * status-and-message pair and the listing data.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import jobprofile.viewmodel.JobProfileStatusFeature
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.categories.Category
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData
import app.jobs.repository.JobRepository
import javax.inject.Inject

class JobsPromotedListViewModel @Inject constructor(
    private val jobsRepository: JobRepository,
    val jobProfileStatusFeature: JobProfileStatusFeature
) : ViewModel() {

    var category: Category? = null
    private val pageTrigger = MutableLiveData<Int>()
    private var classifiedDataResponse = pageTrigger.switchMap {
        // category is read when the page value arrives, so set it before calling loadPage. A null
        // category sends an empty id; page 2 with category id 5 requests (2, "5").
        val response = it?.let { page ->
            jobsRepository.fetchPromotedJobsPrimary(
                page,
                category?.id?.toString() ?: ""
            )
        }

        response ?: MutableLiveData<Resource<ClassifiedData>>(Resource.loading())
    } as MutableLiveData<Resource<ClassifiedData>>
    val statusPair = classifiedDataResponse.switchMap {
        val statusData = MutableLiveData<Pair<ApiCallStatus, String>>(Pair(it.status, it.message.orEmpty()))
        return@switchMap statusData
    }

    val classifiedData = classifiedDataResponse.switchMap {
        val data = MutableLiveData<ClassifiedData>(it.data)
        return@switchMap data
    }

    fun loadPage(page: Int) {
        pageTrigger.value = page
    }
}
