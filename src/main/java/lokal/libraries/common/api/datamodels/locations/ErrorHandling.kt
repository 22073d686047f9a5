/*
 * Holds three nullable strings from the JSON keys title, cta and message, and passes them through
 * a Parcel as three strings in that order.
 */
package lokal.libraries.common.api.datamodels.locations

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ErrorHandling(
    @SerializedName("title")
    private val title: String?,
    @SerializedName("cta")
    private val cta: String?,
    @SerializedName("message")
    private val message: String?
) : Parcelable {
    /**
     * Reads the strings in the same order writeToParcel writes them, and a null string reads back
     * as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(cta)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ErrorHandling> {
        override fun createFromParcel(parcel: Parcel): ErrorHandling {
            // Delegates to the Parcel constructor, so the read order is kept in one place.
            return ErrorHandling(parcel)
        }

        override fun newArray(size: Int): Array<ErrorHandling?> {
            return arrayOfNulls(size)
        }
    }
}
