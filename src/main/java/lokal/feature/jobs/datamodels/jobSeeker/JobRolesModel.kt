/*
 * Wraps one optional job role ContentData from the "job_role" JSON key and parcels it with
 * writeParcelable; the Parcel constructor reads it back with readParcelable using ContentData's
 * class loader.
 */
package lokal.feature.jobs.datamodels.jobSeeker

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.ContentData

data class JobRolesModel(
    @SerializedName(
        "job_role"
    ) val jobRole: ContentData?
) :
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ContentData::class.java.classLoader)
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable also records the class name and accepts null, so a missing job role
        // round-trips as null.
        parcel.writeParcelable(jobRole, flags)
    }


    companion object CREATOR : Parcelable.Creator<JobRolesModel> {
        override fun createFromParcel(parcel: Parcel): JobRolesModel {
            return JobRolesModel(parcel)
        }

        override fun newArray(size: Int): Array<JobRolesModel?> {
            return arrayOfNulls(size)
        }
    }
}
