/*
 * Describes one selectable locale with its title, locale code and selection flag, as decoded by
 * Gson and written to a Parcel field by field.
 */
package lokal.libraries.common.api.datamodels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LocaleConfigInApp(
    @SerializedName("title")
    val title: String,
    @SerializedName("locale")
    val locale: String,
    @SerializedName("is_selected")
    var isSelected: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.title)
        out.writeString(this.locale)
        // The flag is stored as an int, 1 or 0, and the reader treats any nonzero value as true.
        out.writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocaleConfigInApp> =
            object : Parcelable.Creator<LocaleConfigInApp> {
                override fun createFromParcel(parcel: Parcel): LocaleConfigInApp {
                    // The !! relies on the writer having stored non-null strings, which the
                    // non-null title and locale properties guarantee. Reading title, locale and
                    // then the flag must match writeToParcel.
                    val title = parcel.readString()!!
                    val locale = parcel.readString()!!
                    val isSelected = parcel.readInt() != 0
                    return LocaleConfigInApp(title, locale, isSelected)
                }

                override fun newArray(size: Int): Array<LocaleConfigInApp?> = arrayOfNulls(size)
            }
    }
}
