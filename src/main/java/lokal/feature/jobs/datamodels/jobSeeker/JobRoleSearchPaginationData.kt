/*
 * Carries a list of job role search items read from the "results" JSON key and passes it between
 * Android components as a Parcelable. writeToParcel writes the item count and then each item's own
 * parcel data, and createFromParcel reads them back in the same order.
 */
package lokal.feature.jobs.datamodels.jobSeeker

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobRoleSearchPaginationData(
    @SerializedName(
        "results"
    ) val results: List<JobRoleSearchItemModel>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Item count, then every item without a presence flag
        parcel.writeInt(results.size)
        // Items are written back to back with nothing between them, so each item's read must
        // consume exactly what its write produced, or every later item shifts.
        for (model in results) {
            model.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JobRoleSearchPaginationData> {
        override fun createFromParcel(parcel: Parcel): JobRoleSearchPaginationData {
            val size = parcel.readInt()
            val results = ArrayList<JobRoleSearchItemModel>(size)
            for (i in 0 until size) {
                results.add(JobRoleSearchItemModel.CREATOR.createFromParcel(parcel))
            }
            return JobRoleSearchPaginationData(results)
        }

        override fun newArray(size: Int): Array<JobRoleSearchPaginationData?> {
            return arrayOfNulls(size)
        }
    }
}
