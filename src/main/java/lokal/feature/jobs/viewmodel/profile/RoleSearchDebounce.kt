package lokal.feature.jobs.viewmodel.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Waits briefly, then clears the search for short queries or publishes the query. */
internal class RoleSearchDebounce(
        private val query: String,
        private val model: JobRoleV3ViewModel
) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
                delay(500L)
                if (query.length <= 2) model.clearSearch()
                else model.searchQuery.postValue(query)
        }
}
