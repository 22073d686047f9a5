/*
 * Describes one job category search item, with an id, title, subtitle, category id and location
 * fields, and parcels it field by field. Writing and reading share one order: id, title, subTitle,
 * jobCategoryId, locationId, locationType.
 */
package lokal.feature.jobs.datamodels.filters

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobCategoryItemModel(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("sub_title")
    val subTitle: String? = null,
    @SerializedName("job_category")
    val jobCategoryId: Int? = null,
    @SerializedName("location_id")
    val locationId: Int? = null,
    @SerializedName("location_type")
    val locationType: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<JobCategoryItemModel> {

        override fun createFromParcel(parcel: Parcel): JobCategoryItemModel {
            // Each nullable Int is read as a flag and then a value only when the flag is non-zero;
            // strings are read directly because readString already yields null.
            return JobCategoryItemModel(
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<JobCategoryItemModel?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // Ints need an explicit flag because Parcel has no null Int: an id of 5 writes 1 then
            // 5, a null id writes only 0, and the next string follows straight after.
            id.run {
                if (this == null) writeInt(0)
                else {
                    writeInt(1)
                    writeInt(this)
                }
            }
            writeString(title)
            writeString(subTitle)
            jobCategoryId.run {
                if (this == null) writeInt(0)
                else {
                    writeInt(1)
                    writeInt(this)
                }
            }
            locationId.run {
                if (this == null) writeInt(0)
                else {
                    writeInt(1)
                    writeInt(this)
                }
            }
            writeString(locationType)
        }
    }
}
