/*
 * A comparator that ranks elements by the selection flag of each Filter. Elements must be Filter
 * or null, or the cast fails.
 */
package lokal.feature.jobs.viewmodel

import lokal.feature.jobs.datamodels.filters.Filter

// Orders selected filters before unselected ones
class FilterSelectedComparator<T> : Comparator<T> {
    /**
     * Negating the flag maps selected to false, which sorts before true. A null element counts as
     * unselected. If t1 is selected and t2 is not, the result is -1.
     */
    override fun compare(t1: T, t2: T): Int {
        return compareValues(!((t1 as Filter?)?.isSelected == true), !((t2 as Filter?)?.isSelected == true))
    }
}
