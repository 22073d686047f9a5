/*
 * Pairs a category list with the suggestion data of a resource captured at construction, giving
 * the same pair shape the other mappers in this package produce.
 */
package lokal.feature.jobs.viewmodel.filters

import lokal.feature.jobs.datamodels.filters.JobCategoryItemModel
import lokal.feature.jobs.datamodels.filters.JobFilterSuggestionResult
import lokal.libraries.common.api.architecture.Resource

// Function1
internal class CategoriesWithSuggestionsMapper(
    private val suggestions: Resource<out List<JobFilterSuggestionResult>>,
) : (List<JobCategoryItemModel>) -> Pair<List<JobCategoryItemModel>?, List<JobFilterSuggestionResult>?> {
    override fun invoke(result: List<JobCategoryItemModel>):
            Pair<List<JobCategoryItemModel>?, List<JobFilterSuggestionResult>?> {
        // The resource's data is read at each call, so the second slot holds whatever it carries
        // then, which may be null.
        return Pair(result, suggestions.data)
    }
}
