/*
 * Holds one selectable choice of a job form field, an integer id, a title and a selected state,
 * and parcels them as int, string, int in that order.
 */
package lokal.libraries.common.api.datamodels.jobs.form

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobFormOption(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("selected")
    val isSelected: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(id)
            writeString(title)
            // Parcel has no Boolean writer here, so true is stored as 1 and false as 0.
            writeInt(if (isSelected) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<JobFormOption> {
        override fun createFromParcel(parcel: Parcel): JobFormOption {
            return JobFormOption(
                id = parcel.readInt(),
                title = parcel.readString()!!,
                isSelected = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<JobFormOption?> {
            return arrayOfNulls(size)
        }
    }
}
