/*
 * Acts as a liveData builder block: it emits a loading resource first, then runs the recent-search
 * fetch on the view model's IO dispatcher and emits that result.
 */
package lokal.feature.jobs.viewmodel.filters

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.withContext
import lokal.feature.jobs.datamodels.filters.JobFilterSuggestionResult
import lokal.feature.jobs.datamodels.filters.RecentSearchDataModel
import lokal.libraries.common.api.architecture.Resource

internal class JobCategoryLocationSuggestionsCollector(
    private val model: JobFiltersV2ViewModel,
    private val recentSearch: RecentSearchDataModel
) : suspend (LiveDataScope<Resource<List<JobFilterSuggestionResult>>>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Resource<List<JobFilterSuggestionResult>>>) {
        scope.emit(Resource.loading(null))
        // The fetch runs on the IO dispatcher, and the emit below runs in the builder's scope once
        // withContext returns.
        val result = withContext(model.ioDispatcher, RecentSearchFetchCoroutine(model, recentSearch))

        scope.emit(result)
    }
}
