/*
 * Returns true when any key maps to a non-empty list, and false for an empty map.
 */
package lokal.feature.jobs.viewmodel

object AnyNonEmptyListPredicate : (HashMap<String, List<Int>>) -> Boolean {
    override fun invoke(selectedIds: HashMap<String, List<Int>>): Boolean = selectedIds.any { it.value.isNotEmpty() }
}
