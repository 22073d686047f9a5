/*
 * Pairs a regex string with an error message string, both read by Gson and parceled in a fixed
 * regex-then-message order.
 */
package lokal.libraries.common.api.datamodels.dynamic.content.form.input

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InputValidation(
    @SerializedName("regex") val regex: String,
    @SerializedName("error_message") val errorMessage: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(regex)
        parcel.writeString(errorMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InputValidation> {
        /**
         * Both reads use !!, so a null string in either slot throws a NullPointerException instead
         * of building the object.
         */
        override fun createFromParcel(parcel: Parcel): InputValidation {
            return InputValidation(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<InputValidation?> {
            return arrayOfNulls(size)
        }
    }

}
