/*
 * Holds an integer count and a mandatory-error string, read by Gson from count and mandatory_error
 * and parceled as an int and then a string.
 */
package lokal.libraries.common.api.datamodels.dynamic.content.form.selection

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SelectionValidation(
    @SerializedName("count") val count: Int,
    @SerializedName("mandatory_error") val mandatoryError: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        parcel.writeString(mandatoryError)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectionValidation> {
        override fun createFromParcel(parcel: Parcel): SelectionValidation {
            // Reads follow the write order of int then string, and readString()!! throws if the
            // message was written as null.
            return SelectionValidation(
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SelectionValidation?> {
            return arrayOfNulls(size)
        }
    }
}
