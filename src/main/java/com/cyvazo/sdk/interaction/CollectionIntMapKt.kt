/*
 * Fills a same-size IntArray with transform applied to each element in iteration order.
 */
package com.cyvazo.sdk.interaction

internal inline fun <T> Collection<T>.mapToIntArray(
    transform: (T) -> Int,
): IntArray = IntArray(size).apply {
    for ((index, item) in this@mapToIntArray.withIndex()) {
        set(index, transform(item))
    }
}
