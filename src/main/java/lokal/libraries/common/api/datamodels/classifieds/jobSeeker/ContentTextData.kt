/*
 * Describes one titled free-text field with its entered value and a mandatory flag, mapped from
 * JSON by Gson and passed as a Parcel. Title and value are vars, so they can be edited in place,
 * and the Parcel constructor reads two strings and a byte in writeToParcel order.
 */
package lokal.libraries.common.api.datamodels.classifieds.jobSeeker

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ContentTextData (
        @SerializedName("title")
        var title: String?,
        @SerializedName("value")
        var value: String?,
        @SerializedName("is_mandatory")
        val isMandatory: Boolean?
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(value)
        // As in ContentData, a null isMandatory is written as 0 and comes back as false.
        parcel.writeByte(if (isMandatory == true) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentTextData> {
        override fun createFromParcel(parcel: Parcel): ContentTextData {
            return ContentTextData(parcel)
        }

        override fun newArray(size: Int): Array<ContentTextData?> {
            return arrayOfNulls(size)
        }
    }
}
