/*
 * Wraps a single non-null count of applied jobs, read from JSON under applied_jobs_count and
 * parcelled as one Int. Because the Int is not nullable, there is no presence flag: writeToParcel
 * writes just the number, and the private constructor reads it straight back.
 */
package lokal.feature.jobs.datamodels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobReportConfig(
    @SerializedName("applied_jobs_count")
    val appliedJobsCount: Int,
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        appliedJobsCount = parcel.readInt(),
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(appliedJobsCount)
    }

    companion object CREATOR : Parcelable.Creator<JobReportConfig> {
        override fun createFromParcel(parcel: Parcel) = JobReportConfig(parcel)

        override fun newArray(size: Int) = arrayOfNulls<JobReportConfig>(size)
    }
}
