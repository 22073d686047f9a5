/*
 * Holds the result of a submit: an optional SubmitStatus and an optional retry count. Both fields
 * are parcelled as a 0/1 presence flag followed by the value only when it is present. The status
 * is written as its enum name and rebuilt with valueOf, so the private constructor must read each
 * flag and value in the same order that writeToParcel writes them.
 */
package lokal.feature.jobs.datamodels

import android.os.Parcel
import android.os.Parcelable
import app.search.SubmitStatus
import com.google.gson.annotations.SerializedName

data class JobApplySubmitResponse(
    @SerializedName("status")
    val status: SubmitStatus? = null,
    @SerializedName("retry_count")
    val retryCount: Int? = null
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        status = if (parcel.readInt() == 0) null else SubmitStatus.valueOf(parcel.readString()!!),
        retryCount = if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(status.name)
        }

        if (retryCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(retryCount)
        }
    }

    companion object CREATOR : Parcelable.Creator<JobApplySubmitResponse> {
        override fun createFromParcel(parcel: Parcel): JobApplySubmitResponse {
            return JobApplySubmitResponse(parcel)
        }

        override fun newArray(size: Int): Array<JobApplySubmitResponse?> {
            return arrayOfNulls(size)
        }
    }
}
