/*
 * Combines the categories held in a resource with suggestion groups filtered by mode. When
 * searchApplied is true, only category or role suggestions without a location are kept; otherwise
 * only location suggestions with an id, title and type are kept. Groups left empty are dropped,
 * and kept groups lose their header.
 */
package lokal.feature.jobs.viewmodel.filters

import lokal.feature.jobs.datamodels.filters.JobCategoryItemModel
import lokal.feature.jobs.datamodels.filters.JobFilterSuggestionResult
import lokal.libraries.common.api.architecture.Resource

// Function1
internal class SuggestionFilterResultMapper(
    private val resource: Resource<List<JobCategoryItemModel>>,
    private val model: JobFiltersV2ViewModel
) : (List<JobFilterSuggestionResult?>) -> Pair<List<JobCategoryItemModel>?, List<JobFilterSuggestionResult>?> {
    override fun invoke(suggestionResults: List<JobFilterSuggestionResult?>):
            Pair<List<JobCategoryItemModel>?, List<JobFilterSuggestionResult>?> {
        val res = ArrayList<JobFilterSuggestionResult>()
        val list = resource.data
        for (filterSuggestionResult in suggestionResults) {
            // A null group or null data gives a null filter, and the group is then skipped.
            val filter = filterSuggestionResult?.data
                ?.filter { suggestion ->
                    // Category suggestions while searching, location suggestions otherwise
                    suggestion != null && if (model.searchApplied) {
                        (suggestion.jobCategoryId != null || suggestion.jobRoleId != null) &&
                            suggestion.jobCategoryTitle != null &&
                            suggestion.locationId == null
                    } else {
                        // Location mode rejects any suggestion that also carries a category or
                        // role id.
                        suggestion.locationId != null &&
                            suggestion.locationTitle != null &&
                            suggestion.locationType != null &&
                            suggestion.jobCategoryId == null &&
                            suggestion.jobRoleId == null
                    }
                }
            // For example, a group of four suggestions with one match is kept as a copy holding
            // only that one, with its header cleared.
            if (filterSuggestionResult != null && !filter.isNullOrEmpty()) {
                res.add(filterSuggestionResult.copy(data = filter, header = null))
            }
        }

        // The category half comes straight from the resource's data, unfiltered and possibly null.
        return Pair(list, res)
    }
}
