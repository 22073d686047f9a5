/*
 * Holds an id, title and translated title from JSON, and writes them to a Parcel as a flagged id
 * followed by two strings.
 */
package lokal.libraries.common.api.datamodels.locations

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("id")
    val id: Int?,
    @JvmField
    @SerializedName("title")
    val title: String?,
    @SerializedName("title_trans")
    private val titleTranslation: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An id of 7 is written as 1 then 7, and a null id as just 0.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(title)
        parcel.writeString(titleTranslation)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            // Reading the id first keeps the stream order: flag, id, then the two strings.
            val id = if (parcel.readInt() == 0) null else parcel.readInt()
            return Location(
                id = id,
                title = parcel.readString(),
                titleTranslation = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }
}
