/*
 * Holds one labelled listing field (key, name, value) read from JSON and passes it through a
 * Parcel as three nullable strings.
 */
package lokal.libraries.common.api.datamodels.classifieds

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ClassifiedContentData(
    @SerializedName("field_key")
    val fieldKey: String?,
    @SerializedName("field_name")
    val fieldName: String?,
    @SerializedName("field_value")
    val fieldValue: String?
) :Parcelable {
    /**
     * Reads the three strings in the same order writeToParcel writes them, and changing one order
     * without the other would shift values between fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fieldKey)
        parcel.writeString(fieldName)
        parcel.writeString(fieldValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClassifiedContentData> {
        override fun createFromParcel(parcel: Parcel): ClassifiedContentData {
            return ClassifiedContentData(parcel)
        }

        override fun newArray(size: Int): Array<ClassifiedContentData?> {
            return arrayOfNulls(size)
        }
    }

}
