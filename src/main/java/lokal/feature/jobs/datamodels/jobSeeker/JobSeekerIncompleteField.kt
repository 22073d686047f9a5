/*
 * Holds a title and a list of profile fields that are still pending, parsed from JSON, and parcels
 * them by hand. writeToParcel writes the title, a presence flag, the count and each
 * JobSeekerIncompleteFieldItem, and the CREATOR reads the same sequence back.
 */
package lokal.feature.jobs.datamodels.jobSeeker

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobSeekerIncompleteField(
    @SerializedName(
        "title"
    ) val title: String? = null, @SerializedName(
        "fields"
    ) val incompleteFields: List<JobSeekerIncompleteFieldItem>? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The title needs no flag because writeString stores null itself and readString returns
        // it.
        parcel.writeString(title)
        // Presence flag, then item count and the items
        if (incompleteFields == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(incompleteFields.size)
            for (item in incompleteFields) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JobSeekerIncompleteField> {
        override fun createFromParcel(parcel: Parcel): JobSeekerIncompleteField {
            val title = parcel.readString()
            val incompleteFields: ArrayList<JobSeekerIncompleteFieldItem>?
            if (parcel.readInt() == 0) {
                incompleteFields = null
            } else {
                // For example, two items are written as 1, 2, item, item, while an empty list is
                // written as 1, 0 and comes back as an empty list rather than null.
                val size = parcel.readInt()
                incompleteFields = ArrayList(size)
                for (i in 0 until size) {
                    incompleteFields.add(JobSeekerIncompleteFieldItem.CREATOR.createFromParcel(parcel))
                }
            }
            return JobSeekerIncompleteField(title, incompleteFields)
        }

        override fun newArray(size: Int): Array<JobSeekerIncompleteField?> {
            return arrayOfNulls(size)
        }
    }
}
