package app.location

import com.google.gson.annotations.SerializedName as c_2

data class MicroLocationResult(
    @c_2("id")
    val microLocationId: Int = 0,
    @c_2("title")
    val microLocationName: String = "",
    @c_2("title_preferred_locale")
    val microLocationNamePreferredLocale: String? = ""
)
