/*
 * Holds a locale count, a preferred locale and three titles parsed from JSON, with the keys
 * location_title and microlocation_title filling districtTitle and constituencyTitle. Values are
 * written to a Parcel in declaration order, and CREATOR reads them back in that same order.
 */
package lokal.libraries.common.api.datamodels.locations

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so the class can be built with no arguments, and the first two
 * are var and can change after parsing.
 */
data class LanguagesEnabledConfig(
    @SerializedName("number_of_locales")
    var numberOfLocales: Int? = null,
    @SerializedName("preferred_locale")
    var preferredLocale: String? = null,
    @SerializedName("state_title")
    val stateTitle: String? = null,
    @SerializedName("location_title")
    val districtTitle: String? = null,
    @SerializedName("microlocation_title")
    val constituencyTitle: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copied into a local so the null check smart casts it to Int, which a var property can't
        // be.
        val locales = numberOfLocales
        // Null is stored as a single 0, while a count of 3 becomes 1 then 3.
        if (locales == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(locales)
        }
        parcel.writeString(preferredLocale)
        parcel.writeString(stateTitle)
        parcel.writeString(districtTitle)
        parcel.writeString(constituencyTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LanguagesEnabledConfig> {
        override fun createFromParcel(parcel: Parcel): LanguagesEnabledConfig {
            return LanguagesEnabledConfig(
                numberOfLocales = if (parcel.readInt() == 0) null else parcel.readInt(),
                preferredLocale = parcel.readString(),
                stateTitle = parcel.readString(),
                districtTitle = parcel.readString(),
                constituencyTitle = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LanguagesEnabledConfig?> {
            return arrayOfNulls(size)
        }
    }
}
