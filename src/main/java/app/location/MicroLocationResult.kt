/*
 * Holds a micro-location's id and names, which Gson maps from the id, title and
 * title_preferred_locale keys.
 */
package app.location

import com.google.gson.annotations.SerializedName

data class MicroLocationResult(
    @SerializedName("id")
    val microLocationId: Int = 0,
    @SerializedName("title")
    val microLocationName: String = "",
    @SerializedName("title_preferred_locale")
    val microLocationNamePreferredLocale: String? = ""
)
