package filters

/**
 * A screen that takes a filter chosen by id.
 */
interface CategoryFilter {
    fun onFilterSelected(filterId: Int)
}
