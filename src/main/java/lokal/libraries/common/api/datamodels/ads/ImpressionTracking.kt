/*
 * Holds a URL and an integer method code read from JSON through Gson field names, and carries them
 * across Android parcels. writeToParcel writes the url and then the int, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package lokal.libraries.common.api.datamodels.ads

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ImpressionTracking(
        @SerializedName("url") val url: String?,
        @SerializedName("method") val methodType: Int
    ) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readInt())

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeInt(methodType)
    }

    companion object CREATOR : Parcelable.Creator<ImpressionTracking> {
        override fun createFromParcel(parcel: Parcel): ImpressionTracking {
            return ImpressionTracking(parcel)
        }

        override fun newArray(size: Int): Array<ImpressionTracking?> {
            return arrayOfNulls(size)
        }
    }

}
