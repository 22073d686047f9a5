package lokal.feature.dynamic.content.viewmodel

import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CoroutineScope
import lokal.feature.dynamic.content.datamodel.CoursesList
import lokal.libraries.common.api.architecture.Resource

/**
 * Loads one page of search results into [searchResult], appending it to the
 * results already shown when a later page is requested.
 */
internal class SearchPageLoader(
    private val searchResult: MediatorLiveData<Resource<List<CoursesList>>>,
    private val pageIndex: Int?,
    private val viewModel: JobProfileCoursesViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val previous = searchResult.value?.data
        if (pageIndex == 1) {
            searchResult.postValue(Resource.success(null))
        }
        val latest = viewModel.useCase.searchCourses(viewModel.query, viewModel.selectedId)
        if (pageIndex!! <= 1)
            searchResult.postValue(latest)
        else {
            val data = latest.data
            if (data != null) {
                searchResult.postValue(latest.map { previous.orEmpty() + data })
            } else {
                // No further page: keep what is shown and stop paging.
                if (previous == null)
                    searchResult.postValue(latest)
                else
                    viewModel.pagingEnabled = false
            }
        }
    }
}
