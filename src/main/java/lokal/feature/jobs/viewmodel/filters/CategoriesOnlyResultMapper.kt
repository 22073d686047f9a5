/*
 * Puts a category list in the first slot of a pair and leaves the suggestion slot null, so callers
 * get the same pair shape as the other mappers.
 */
package lokal.feature.jobs.viewmodel.filters

import lokal.feature.jobs.datamodels.filters.JobCategoryItemModel
import lokal.feature.jobs.datamodels.filters.JobFilterSuggestionResult

// Function1
internal object CategoriesOnlyResultMapper :
    (List<JobCategoryItemModel>) -> Pair<List<JobCategoryItemModel>?, List<JobFilterSuggestionResult>?> {
    override fun invoke(result: List<JobCategoryItemModel>):
            Pair<List<JobCategoryItemModel>?, List<JobFilterSuggestionResult>?> = Pair(result, null)
}
