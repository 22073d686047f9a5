/*
 * Models one selectable apply option with its display text in two forms and a mutable selection
 * flag. It parcels the two strings and then the flag as an int.
 */
package lokal.feature.jobs.datamodels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobApplyOption(
    @SerializedName("content")
    val content: String = "",
    @SerializedName("content_eng")
    val contentEng: String = "",
    @SerializedName("is_selected")
    var isSelected:Boolean = false
):Parcelable{
    /**
     * The !! reads rely on writeToParcel always writing the non-null content and contentEng. A
     * null string read here would throw NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    )


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(contentEng)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JobApplyOption> {
        override fun createFromParcel(parcel: Parcel): JobApplyOption {
            return JobApplyOption(parcel)
        }

        override fun newArray(size: Int): Array<JobApplyOption?> {
            return arrayOfNulls(size)
        }
    }


}
