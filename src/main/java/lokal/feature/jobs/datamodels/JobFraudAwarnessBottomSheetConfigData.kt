/*
 * Holds optional settings received as JSON: a show-bottom-sheet flag, a per-day frequency and an
 * apply-count interval. When the object is built in code, the constructor defaults are false, -1
 * and -1. Each field is parcelled as a 0/1 presence flag followed by its value, so a null that is
 * written out comes back as null rather than as the default.
 */
package lokal.feature.jobs.datamodels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobFraudAwarnessBottomSheetConfigData(
    @SerializedName("show_bottom_sheet")
    val showBottomSheet: Boolean? = false,
    @SerializedName("frequency_per_day")
    val frequencyPerDay: Int? = -1,
    @SerializedName("apply_count_interval")
    val applyCountInterval: Int? = -1
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        showBottomSheet = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        frequencyPerDay = if (parcel.readInt() == 0) null else parcel.readInt(),
        applyCountInterval = if (parcel.readInt() == 0) null else parcel.readInt(),
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (showBottomSheet == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (showBottomSheet) 1 else 0)
        }

        if (frequencyPerDay == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(frequencyPerDay)
        }

        if (applyCountInterval == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(applyCountInterval)
        }
    }

    companion object CREATOR : Parcelable.Creator<JobFraudAwarnessBottomSheetConfigData> {
        override fun createFromParcel(parcel: Parcel) =
            JobFraudAwarnessBottomSheetConfigData(parcel)

        override fun newArray(size: Int) =
            arrayOfNulls<JobFraudAwarnessBottomSheetConfigData>(size)
    }
}
