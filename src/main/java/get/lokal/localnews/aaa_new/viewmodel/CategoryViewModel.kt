/*
 * Runs two request pipelines against CategoryRepository. Posting a value to categoryRequest or
 * specificCategoryRequest makes switchMap fetch a Resource. Each Resource is then split into a
 * status stream and a data stream. The specific request sends the ids found in userCategories at
 * the moment it fires.
 */
package get.lokal.localnews.aaa_new.viewmodel

import analytics.AnalyticsEventsTracker
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import java.util.ArrayList
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.categories.UserCategory
import lokal.libraries.common.api.datamodels.categories.UserCategoryData
import lokal.libraries.common.api.datamodels.categories.UserSpecificCategoryResponse
import repository.CategoryRepository

class CategoryViewModel(
    private val categoryRepository: CategoryRepository,
    private val analyticsEventTracker: AnalyticsEventsTracker,
    application: Application
) : AndroidViewModel(application) {
    /**
     * userCategories starts empty, so a specific request made before it is filled sends an empty
     * id list.
     */
    private var userCategories: List<UserCategory> = ArrayList()
    private var selectedCategories: List<UserCategory> = ArrayList()
    private var maxSelection = 3

    private val categoryRequest = MutableLiveData<Unit>()

    /**
     * A null trigger gives an empty Resource instead of a repository call. Each non-null trigger
     * starts a new repository LiveData, and switchMap stops following the previous one.
     */
    private val categoriesResult: LiveData<Resource<UserCategoryData>> = categoryRequest.switchMap { trigger ->
        trigger?.let { categoryRepository.categoriesLiveData() } ?: MutableLiveData(Resource.empty())
    }

    /**
     * The cast relies on switchMap returning a MediatorLiveData, a MutableLiveData subclass. Any
     * other type would throw ClassCastException here.
     */
    private val categoriesMutable: MutableLiveData<Resource<UserCategoryData>> = categoriesResult as MutableLiveData

    /**
     * Each emitted Resource becomes a fresh LiveData holding only its status, so observers see one
     * status per result.
     */
    private val categoriesStatus: LiveData<out ApiCallStatus> =
        categoriesMutable.switchMap { MutableLiveData(it.status) }

    private val categoriesStatusView: LiveData<out ApiCallStatus> = categoriesStatus

    private val categoriesData: LiveData<out UserCategoryData?> =
        categoriesMutable.switchMap { MutableLiveData(it.data) }

    private val categoriesDataView: LiveData<out UserCategoryData?> = categoriesData

    private val specificCategoryRequest = MutableLiveData<Unit>()

    /**
     * The ids are read when the trigger fires, so changes to userCategories are picked up by the
     * next request.
     */
    private val specificCategoriesResult: LiveData<Resource<UserSpecificCategoryResponse>> =
        specificCategoryRequest.switchMap { trigger ->
            trigger?.let { categoryRepository.specificCategories(collectCategoryIds()) }
                ?: MutableLiveData(Resource.empty())
        }
    private val specificCategoriesMutable: MutableLiveData<Resource<UserSpecificCategoryResponse>> =
        specificCategoriesResult as MutableLiveData

    private val specificCategoriesStatus: LiveData<out ApiCallStatus> =
        specificCategoriesMutable.switchMap { MutableLiveData(it.status) }

    private val specificCategoriesStatusView: LiveData<out ApiCallStatus> =
        specificCategoriesStatus

    private val specificCategoriesData: LiveData<out UserSpecificCategoryResponse?> =
        specificCategoriesMutable.switchMap { MutableLiveData(it.data) }

    private val specificCategoriesDataView: LiveData<out UserSpecificCategoryResponse?> =
        specificCategoriesData

    /**
     * Maps each category to its id, so ids 4 and 9 give [4, 9]. An empty input yields a new empty
     * ArrayList, so the result is an empty list either way.
     */
    private fun collectCategoryIds(): List<Int> {
        val categoryIds = userCategories
            .map { it.id }
        return categoryIds.ifEmpty { ArrayList() }
    }
}
