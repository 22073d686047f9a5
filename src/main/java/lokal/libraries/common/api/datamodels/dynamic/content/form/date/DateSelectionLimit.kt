/*
 * Carries an optional low and high date bound as strings, filled by Gson from low and high and
 * passed through parcels.
 */
package lokal.libraries.common.api.datamodels.dynamic.content.form.date

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DateSelectionLimit(
    @SerializedName("low") val low: String? = null,
    @SerializedName("high") val high: String? = null
) : Parcelable {

    /**
     * Both bounds are written as nullable strings, so null survives the round trip, and
     * createFromParcel must read them in this same low-then-high order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(low)
        parcel.writeString(high)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DateSelectionLimit> {
        override fun createFromParcel(parcel: Parcel): DateSelectionLimit {
            return DateSelectionLimit(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DateSelectionLimit?> {
            return arrayOfNulls(size)
        }
    }

}
