package app.location

import com.google.gson.annotations.SerializedName as c_2

data class LocationResult(

    @c_2(value = "title")
    val districtName: String = "",

    @c_2(value = "title_preferred_locale")
    val districtNamePreferredLocale: String? = "",

    @c_2("short_name")
    val districtNameEnglish: String = "",

    @c_2(value = "id")
    val districtId: Int = 0,

    @c_2(value = "state_obj")
    val state: StateResult? = null
) {
    data class StateResult(

        @c_2(value = "id")
        val stateId: Int = 0,

        @c_2(value = "title")
        val stateName: String = "",

        @c_2(value = "title_preferred_locale")
        val stateNamePreferredLocale: String? = "",

        @c_2(value = "number_of_locales")
        val numberOfLocales: Int? = null,

        @c_2("short_name")
        val stateNameEnglish: String = "",

        @c_2("locale")
        val locales: List<String> = emptyList()
    )
}
