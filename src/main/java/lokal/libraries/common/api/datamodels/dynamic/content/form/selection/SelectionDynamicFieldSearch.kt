/*
 * Holds search settings for a selection field: an optional query string plus an optional minimum
 * character length and minimum delay, read by Gson and moved through parcels. Each nullable Int is
 * written as a 1 or 0 presence flag, followed by its value only when present, so writing and
 * reading must keep the order of query, length, delay.
 */
package lokal.libraries.common.api.datamodels.dynamic.content.form.selection

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SelectionDynamicFieldSearch(
    @SerializedName("query") val query: String?,
    @SerializedName("min_char_length_for_search") val minCharLengthForSearch: Int?,
    @SerializedName("min_delay_between_search") val minDelayBetweenSearch: Int?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(query)
        // Example: a length of 3 and a null delay write 1, 3, 0 after the query.
        minCharLengthForSearch?.apply {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        minDelayBetweenSearch?.apply {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectionDynamicFieldSearch> {
        override fun createFromParcel(parcel: Parcel): SelectionDynamicFieldSearch {
            // Kotlin evaluates arguments left to right, and each if reads its flag first, so a
            // value int is consumed only when its flag was nonzero.
            return SelectionDynamicFieldSearch(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SelectionDynamicFieldSearch?> {
            return arrayOfNulls(size)
        }
    }

}
