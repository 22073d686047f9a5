/*
 * Loads one category by id, plus the jobs navigation-bar config, and exposes them as LiveData.
 * Posting an id to the trigger restarts both fetches. The category resource is split into separate
 * status and data streams. It is also merged with the config into a single pair resource. A caller
 * can inject an already loaded category directly, which skips the category fetch.
 */
package get.lokal.localnews.classifiedservice.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.jobs.CategoryRepository
import livedata.LiveDataMerger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.categories.Category
import lokal.libraries.common.api.datamodels.jobs.JobsNavbarConfig

class CategoryViewModel(
    private val application: Application,
    private val classifiedServiceRepository: CategoryRepository,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Posting an id here drives both the category fetch and the navigation config fetch, and each
     * new value replaces the previous source.
     */
    private val categoryIdTrigger: MutableLiveData<Int> = MutableLiveData()
    private val category: MutableLiveData<Resource<Category>> =
        categoryIdTrigger.switchMap { categoryId ->
            if (categoryId != null && categoryId >= 0) {
                // Zero is a valid id here. Negative ids and a null repository result fall back to
                // an idle resource, so observers always have a source.
                classifiedServiceRepository.getCategory2(categoryId) ?: MutableLiveData(Resource.idle())
            } else {
                MutableLiveData(Resource.idle())
            }
        } as MutableLiveData<Resource<Category>>
    /**
     * Each resource is re-wrapped in a fresh single-value LiveData, so status and categoryLiveData
     * always mirror the latest category resource.
     */
    val status: LiveData<ApiCallStatus> =
        category.switchMap { resource -> MutableLiveData(resource.status) }

    val categoryLiveData: LiveData<Category?> =
        category.switchMap { resource -> MutableLiveData(resource.data) }

    private val navigationConfigLiveData: LiveData<Resource<JobsNavbarConfig>> =
        categoryIdTrigger.switchMap { categoryId -> liveData {
            // Loading is emitted first so the merged stream shows progress before the config
            // arrives; the repository call then runs on ioDispatcher.
            emit(Resource.loading(null))
            withContext(ioDispatcher) {
                emit(classifiedServiceRepository.getNavigationConfig())
            }
        } }

    // Surfaces whichever resource is not yet successful; once both are, combines their data.
    val navigationLiveData: LiveData<Resource<Pair<Category?, JobsNavbarConfig?>>> =
        LiveDataMerger.merge(category, navigationConfigLiveData)
            .map { pair ->
                val categoryResource = pair.first
                val navigationResource = pair.second
                return@map if (
                    categoryResource.status == ApiCallStatus.ERROR ||
                    categoryResource.status == ApiCallStatus.FAILURE ||
                    categoryResource.status == ApiCallStatus.NO_INTERNET ||
                    categoryResource.status == ApiCallStatus.LOADING
                ) {
                    // Category problems take precedence: with category LOADING and config SUCCESS,
                    // the merged value carries the category's state.
                    categoryResource.map<Pair<Category?, JobsNavbarConfig?>> { Pair(it, navigationResource.data) }
                } else if (
                    navigationResource.status == ApiCallStatus.ERROR ||
                    navigationResource.status == ApiCallStatus.FAILURE ||
                    navigationResource.status == ApiCallStatus.NO_INTERNET ||
                    navigationResource.status == ApiCallStatus.LOADING
                ) {
                    navigationResource.map<Pair<Category?, JobsNavbarConfig?>> { Pair(categoryResource.data, it) }
                } else {
                    // Reached only when neither resource is ERROR, FAILURE, NO_INTERNET or
                    // LOADING, for example when both are SUCCESS.
                    categoryResource.map { Pair(it, navigationResource.data) }
                }
            }
    var selectedPosition: Int = 1

    fun onCategoryLoaded(position: Int, category: Category?) {
        if (category != null) {
            // Writing straight into the switchMap result skips the repository, and the id trigger
            // is not fired, so no navigation config request starts from this path.
            this.category.postValue(Resource.success(data = category))
        } else {
            // Without a category, the position is used as the id. Posted values reach observers on
            // the main thread, and only the last of several quick posts is kept.
            categoryIdTrigger.postValue(position)
        }
    }
}
