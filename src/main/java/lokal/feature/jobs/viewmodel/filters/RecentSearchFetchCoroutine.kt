/*
 * Wraps a category and location suggestion lookup for one recent search as a suspend function of a
 * coroutine scope, so it can run as a coroutine block using the view model's use case.
 */
package lokal.feature.jobs.viewmodel.filters

import kotlinx.coroutines.CoroutineScope
import lokal.feature.jobs.datamodels.filters.JobFilterSuggestionResult
import lokal.feature.jobs.datamodels.filters.RecentSearchDataModel
import lokal.libraries.common.api.architecture.Resource

/**
 * Fetches the job category and location suggestions for a [RecentSearchDataModel].
 */
internal class RecentSearchFetchCoroutine(
    private val viewModel: JobFiltersV2ViewModel,
    private val model: RecentSearchDataModel,
) : suspend (CoroutineScope) -> Resource<List<JobFilterSuggestionResult>> {
    /**
     * The result keeps its status while its data is normalised: a null list becomes empty and null
     * entries are dropped.
     */
    override suspend fun invoke(scope: CoroutineScope): Resource<List<JobFilterSuggestionResult>> =
        viewModel.useCase.getJobCategoryAndLocationSuggestion(model).map { it.orEmpty().filterNotNull() }
}
