/*
 * Serves the job filter screens by wrapping the filters repository: each suspend method makes one
 * repository call and uses Resource.map to narrow the response, either turning filter data into a
 * UI model through the transformer or keeping only a results or classifieds list. The class holds
 * only its two injected dependencies and no state of its own.
 */
package jalvenia

import filtersuimodel.JobFiltersUiModel
import lokal.feature.jobs.datamodels.filters.JobCategoryItemModel
import lokal.feature.jobs.datamodels.filters.JobFilterSuggestionResult
import lokal.feature.jobs.datamodels.filters.JobSearchDataModel
import lokal.feature.jobs.datamodels.filters.RecentSearchDataModel
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.classifieds.Classified
import jobsearch.FiltersRepository
import mapper.FiltersTransformer
import javax.inject.Inject

class JobFiltersV2UseCase @Inject constructor(
    private val repository: FiltersRepository,
    private val transformer: FiltersTransformer
) {

    /**
     * preSelectedData goes untouched to the transformer with the fetched filters, so selections
     * are applied while building the UI model, not by the repository.
     */
    suspend fun getFilters(
        preSelectedData: HashMap<String, List<Int>>,
        isSearchApplied: Boolean?
    ): Resource<JobFiltersUiModel> {
        return repository.getFilters(isSearchApplied)
            .map { transformer.transform(it, preSelectedData) }
    }

    suspend fun getJobCategoryAndLocationSuggestion(searchDataModel: RecentSearchDataModel):
            Resource<List<JobFilterSuggestionResult?>?> {
        // A null results list and an empty one both take the error branch below, so neither
        // reaches the caller.
        val suggestionResult = repository.getRecentSearchSuggestions(searchDataModel)
            .map { it.results }
        // No suggestions is reported as an error with an empty message
        return if (suggestionResult.data.isNullOrEmpty())
            Resource.error("", null) else suggestionResult
    }

    suspend fun getJobCategorySearchSuggestion(searchQuery: String, page: Int):
            Resource<List<JobCategoryItemModel?>?> {
        return repository.getJobCategorySuggestions(searchQuery, page)
            .map { it.results }
    }

    /**
     * Works like the category search but calls the location endpoint; the list and its items may
     * be null.
     */
    suspend fun getJobLocationSuggestion(searchQuery: String, page: Int):
            Resource<List<JobCategoryItemModel?>?> {
        return repository.getJobLocationSuggestions(searchQuery, page)
            .map { it.results }
    }

    /**
     * The safe call on the response yields null data instead of throwing when the body is null.
     */
    suspend fun applyJobSearch(searchData: JobSearchDataModel): Resource<List<Classified>?> {
        return repository.searchJobs(searchData)
            .map { it?.classifieds }
    }
}
