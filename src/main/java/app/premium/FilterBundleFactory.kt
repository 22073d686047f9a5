/*
 * Flattens a filter map into two comma-separated ID strings and puts them into an analytics
 * Bundle.
 */
package app.premium

import android.os.Bundle

import app.analytics2.AnalyticsEventBuilder
import app.search.FilterItem

import com.google.common.collect.HashMultimap

/**
 * Creates an analytics bundle from the given [filtersMap].
 *
 * This function extracts Level 1 and Level 2 filter IDs from the provided [HashMultimap] and builds
 * a [Bundle] using the [AnalyticsEventBuilder].
 *
 * @param filtersMap A map where keys are parent filter IDs (Level 1) and values are [FilterItem]
 *                   objects that may contain Level 2 filter IDs.
 * @return A [Bundle] containing the extracted Level 1 and Level 2 filter IDs.
 */
fun createFilterBundle(filtersMap: HashMultimap<Int, FilterItem>): Bundle {
    // Uses the default joinToString separator, a comma and a space.
    val level1Ids = filtersMap.keySet().joinToString { it.toString() }
    // A null level2FilterId becomes an empty string, so every item still keeps its place. For
    // example, items with IDs 5 and null give "5, ".
    val level2Ids = filtersMap.values().joinToString {
        it.level2FilterId?.toString().orEmpty()
    }

    return AnalyticsEventBuilder()
        .setLevel1FilterIds(level1Ids)
        .setLevel2FiltersIds(level2Ids)
        .build()
}
