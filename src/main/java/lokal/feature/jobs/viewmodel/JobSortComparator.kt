/*
 * Compares filter items by whether they are selected, and by ascending sortOrder when both or
 * neither are selected, with a null sortOrder counted as 0.
 */
package lokal.feature.jobs.viewmodel

import app.search.FilterItem

class JobSortComparator(private val viewModel: JobsViewModel) : (FilterItem, FilterItem) -> Int {
    override fun invoke(o1: FilterItem, o2: FilterItem): Int {
        return when {
            o1.isSelected && o2.isSelected -> (o1.sortOrder ?: 0) - (o2.sortOrder ?: 0)
            // Here exactly one item is selected, so sortOrder is ignored and the result is o2's
            // flag minus o1's.
            o1.isSelected || o2.isSelected ->
                viewModel.toIntFlag(o2.isSelected) -
                        viewModel.toIntFlag(o1.isSelected)
            else -> (o1.sortOrder ?: 0) - (o2.sortOrder ?: 0)
        }
    }
}
