/*
 * Puts a suggestion list in the shared pair shape with a null category slot, the reverse of the
 * categories-only mapper, which fills the other slot.
 */
package lokal.feature.jobs.viewmodel.filters

import lokal.feature.jobs.datamodels.filters.JobCategoryItemModel
import lokal.feature.jobs.datamodels.filters.JobFilterSuggestionResult

// Function1
internal object SuggestionsOnlyResultMapper :
    (List<JobFilterSuggestionResult>) -> Pair<List<JobCategoryItemModel>?, List<JobFilterSuggestionResult>?> {
    override fun invoke(suggestions: List<JobFilterSuggestionResult>):
            Pair<List<JobCategoryItemModel>?, List<JobFilterSuggestionResult>?> {
        return Pair(null, suggestions)
    }
}
