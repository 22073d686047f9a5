/*
 * Represents a filter option with an optional id, title and selection state, parcelled as id,
 * title, then isSelected; the reader in CREATOR mirrors writeToParcel slot for slot.
 */
package lokal.feature.jobs.datamodels.filters

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Filter(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    val isSelected: Boolean? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Filter> {
        override fun createFromParcel(parcel: Parcel): Filter {
            // Nullable values are preceded by an int flag telling whether a value follows.
            return Filter(
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
            )
        }

        override fun newArray(size: Int): Array<Filter?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        id.run {
            if (this == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(this)
            }
        }
        writeString(title)
        // The Boolean takes up to two ints: null gives 0, true gives 1 then 1, false gives 1 then
        // 0, and the reader turns the second int back into true when it is non-zero.
        isSelected.run {
            if (this == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (this) 1 else 0)
            }
        }
    }
}
