/*
 * Describes one titled form field with a list of ContentValue choices and a mandatory flag. Gson
 * fills it from the SerializedName keys, and it is carried between Android components as a Parcel
 * whose constructor reads the list, title and flag in the order writeToParcel writes them.
 */
package lokal.libraries.common.api.datamodels.classifieds.jobSeeker

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ContentData(
    @SerializedName("content_value")
    val contentValues: List<ContentValue>?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("is_mandatory")
    val isMandatory: Boolean?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(ContentValue),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(contentValues)
        parcel.writeString(title)
        // Null and false are both written as 0, so a null isMandatory reads back as false.
        parcel.writeByte(if (isMandatory == true) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentData> {
        override fun createFromParcel(parcel: Parcel): ContentData {
            return ContentData(parcel)
        }

        override fun newArray(size: Int): Array<ContentData?> {
            return arrayOfNulls(size)
        }
    }
}
