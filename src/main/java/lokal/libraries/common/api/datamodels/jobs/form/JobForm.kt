/*
 * Carries the ordered fields of a job form parsed from JSON and parcels them as a count followed
 * by each field's own data, which createFromParcel reads back in that same order.
 */
package lokal.libraries.common.api.datamodels.jobs.form

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobForm(
    @SerializedName("fields")
    val fields: List<JobFormField>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<JobForm> {
        override fun createFromParcel(parcel: Parcel): JobForm {
            return JobForm(
                fields = MutableList(parcel.readInt()) {
                    JobFormField.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<JobForm?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // The size goes first so the reader knows how many fields to rebuild.
            writeInt(fields.size)
            fields.forEach { it.writeToParcel(dest, flags) }
        }
    }
}
