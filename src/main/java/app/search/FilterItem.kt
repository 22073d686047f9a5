/*
 * One filter of the jobs feed, as the level-1 and level-2 filter lists carry it. Equality covers
 * only the parsed fields, so an item keeps its place in a selection set while its selected flag
 * and its count of selected sub-items change.
 */
package app.search

import com.google.gson.annotations.SerializedName

data class FilterItem(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("type") val type: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName("analytics_name") val analyticsName: String? = null,
    @SerializedName("ids") val ids: List<Int?>? = null,
    @SerializedName("level2_filter_id") val level2FilterId: Int? = null,
    @SerializedName("sort_order") val sortOrder: Int? = null,
) {
    var isSelected: Boolean = false
    var selectedItemsCount: Int = 0
}
