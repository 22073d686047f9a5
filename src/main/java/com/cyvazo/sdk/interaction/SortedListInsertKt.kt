/*
 * Inserts into an already sorted ArrayList without re-sorting, scanning from the end.
 */
package com.cyvazo.sdk.interaction

import java.util.Comparator

// Insert sorted value 'o' to this list
// We expect the list to be sorted
// Algorithm goes from the highest index and compares 'o' with l[index]
// At the first l[index] that is not greater than 'o', we insert 'o' right after it & move rest of list to end
internal fun <T> ArrayList<T>.insertSorted(o: T, comparator: Comparator<in T>) {
    if (isNotEmpty()) {
        for (index in indices.reversed()) {
            // Equal elements count as not greater, so o lands after them: [1, 3, 5] with o = 3
            // stops at index 1 and gives [1, 3, 3, 5].
            if (comparator.compare(get(index), o) <= 0) {
                add(index + 1, o)
                return
            }
        }
        // every element is greater than 'o', so it goes first
        add(0, o)
    } else {
        add(o)
    }
}
