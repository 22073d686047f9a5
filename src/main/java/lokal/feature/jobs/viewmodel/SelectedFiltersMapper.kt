/*
 * Marks each filter in the API response as selected when the selection map holds a non-empty list
 * under its id. It then puts selected filters first; sortedWith is stable, so order within each
 * group is kept.
 */
package lokal.feature.jobs.viewmodel

import lokal.feature.jobs.datamodels.filters.Filter
import lokal.feature.jobs.datamodels.filters.JobFeedSearchAndFiltersDataModel

internal class SelectedFiltersMapper(
    private val selectedFilter: HashMap<String, List<Int>>
) : Function1<JobFeedSearchAndFiltersDataModel, List<Filter?>?> {
    override operator fun invoke(apiResponseData: JobFeedSearchAndFiltersDataModel): List<Filter?>? {
        // Keys of the filters that have at least one selected value
        val filtersWithSelection = selectedFilter.filter { entry -> entry.value.isNotEmpty() }.keys
        // Ids are matched as strings, so a filter with id 7 is selected only if key "7" maps to a
        // list such as [2]. Null filters stay null, and a null filters list gives null.
        return apiResponseData.filters
            ?.map { filter -> filter?.copy(isSelected = filtersWithSelection.contains(filter.id.toString())) }
            ?.sortedWith(FilterSelectedComparator())
    }
}
