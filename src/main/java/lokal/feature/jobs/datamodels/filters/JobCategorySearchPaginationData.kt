/*
 * Carries a page of job category search results and parcels it as a count followed by each item's
 * own parcelled fields.
 */
package lokal.feature.jobs.datamodels.filters

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobCategorySearchPaginationData(
    @SerializedName("results")
    val results: List<JobCategoryItemModel>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<JobCategorySearchPaginationData> {
        override fun createFromParcel(parcel: Parcel): JobCategorySearchPaginationData {
            return JobCategorySearchPaginationData(
                arrayListOf<JobCategoryItemModel>().apply {
                    // The range end is evaluated once before looping, so the count is read first
                    // and the items that follow are then consumed in turn; the list itself is
                    // never null, so no flag precedes it.
                    for (i in 0 until parcel.readInt()) {
                        add(JobCategoryItemModel.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<JobCategorySearchPaginationData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(results.size)
            results.forEach { item ->
                item.writeToParcel(this, flags)
            }
        }
    }
}
