/*
 * Holds a district record parsed from JSON by Gson. Each property's SerializedName gives its JSON
 * key, and the nested StateResult carries the district's state from state_obj.
 */
package app.location

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so an absent key leaves an empty string, zero or null.
 */
data class LocationResult(

    @SerializedName(value = "title")
    val districtName: String = "",

    @SerializedName(value = "title_preferred_locale")
    val districtNamePreferredLocale: String? = "",

    @SerializedName("short_name")
    val districtNameEnglish: String = "",

    @SerializedName(value = "id")
    val districtId: Int = 0,

    @SerializedName(value = "state_obj")
    val state: StateResult? = null
) {
    /**
     * Reuses the district's title and short_name keys; locales defaults to an empty list.
     */
    data class StateResult(

        @SerializedName(value = "id")
        val stateId: Int = 0,

        @SerializedName(value = "title")
        val stateName: String = "",

        @SerializedName(value = "title_preferred_locale")
        val stateNamePreferredLocale: String? = "",

        @SerializedName(value = "number_of_locales")
        val numberOfLocales: Int? = null,

        @SerializedName("short_name")
        val stateNameEnglish: String = "",

        @SerializedName("locale")
        val locales: List<String> = emptyList()
    )
}
