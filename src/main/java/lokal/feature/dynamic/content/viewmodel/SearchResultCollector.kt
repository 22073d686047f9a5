package lokal.feature.dynamic.content.viewmodel

import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope as m0_2
import lokal.feature.dynamic.content.datamodel.CoursesList
import lokal.libraries.common.api.architecture.Resource

internal class SearchResultCollector(
    private val model: JobProfileCoursesViewModel,
    private val liveData: MediatorLiveData<Resource<List<CoursesList>>>,
    private val id: Int?
) : suspend (m0_2) -> Unit {

    // Runs the page loader on the view model's dispatcher.
    override suspend fun invoke(scope: m0_2) {
        withContext(model.ioDispatcher, SearchPageLoader(liveData, id, model))
    }
}
