/*
 * Wraps a search page load as a coroutine block that moves to the view model's dispatcher and
 * gives the mediator live data, id and view model to SearchPageLoader.
 */
package lokal.feature.dynamic.content.viewmodel

import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import lokal.feature.dynamic.content.datamodel.CoursesList
import lokal.libraries.common.api.architecture.Resource

/**
 * Because it implements a suspend function type, an instance can be passed wherever a coroutine
 * block taking a scope is expected.
 */
internal class SearchResultCollector(
    private val model: JobProfileCoursesViewModel,
    private val liveData: MediatorLiveData<Resource<List<CoursesList>>>,
    private val id: Int?
) : suspend (CoroutineScope) -> Unit {

    // Runs the page loader on the view model's dispatcher.
    override suspend fun invoke(scope: CoroutineScope) {
        // withContext suspends the caller until the loader finishes, then resumes on the caller's
        // original context.
        withContext(model.ioDispatcher, SearchPageLoader(liveData, id, model))
    }
}
