/*
 * Loads one page of suggestions into a shared LiveData on the IO dispatcher. It posts loading,
 * then fetches locations or categories depending on searchApplied. The first page replaces the
 * list, and later pages are appended to the list held before loading.
 */
package lokal.feature.jobs.viewmodel.filters

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import lokal.feature.jobs.datamodels.filters.JobCategoryItemModel
import lokal.libraries.common.api.architecture.Resource

// Function2
internal class SearchResultPageLoader(
    private val model: JobFiltersV2ViewModel,
    private val liveData: MutableLiveData<Resource<List<JobCategoryItemModel>>>,
    private val pageIndex: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(model.ioDispatcher) {
            // The held data is read before the loading post below, because that post may replace
            // the value whose data is later appended to.
            val previousData = liveData.value?.data
            liveData.postValue(Resource.loading(null))
            val suggestionResults = (if (!model.searchApplied) {
                model.useCase.getJobLocationSuggestion(model.query, pageIndex)
            } else {
                model.useCase.getJobCategorySearchSuggestion(model.query, pageIndex)
            }).map { it.orEmpty().filterNotNull() }

            // A page index of 0 or 1 replaces the list outright; for example, page 1 with three
            // results posts exactly those three.
            if (pageIndex <= 1) {
                liveData.postValue(suggestionResults)
                return@withContext
            }

            // For later pages, new data is appended: two held items plus three fetched gives five.
            val data = suggestionResults.data
            if (data != null) {
                liveData.postValue(suggestionResults.map {
                    (previousData ?: emptyList()) + data
                })
                return@withContext
            }

            // There is no new data and nothing held, so the result, such as an error, is posted as
            // it is.
            if (previousData == null) {
                liveData.postValue(suggestionResults)
                return@withContext
            }

            // There is no new data but a list was held, so paging is switched off by clearing
            // incrementEnabled.
            model.incrementEnabled = false
        }
    }
}
