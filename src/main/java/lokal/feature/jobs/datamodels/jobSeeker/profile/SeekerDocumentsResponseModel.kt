/*
 * Holds a server response describing one document: its id, type, the owning job seeker id and a
 * presigned URL. It is parcelled by hand, and writeToParcel and createFromParcel must keep the
 * same field order.
 */
package lokal.feature.jobs.datamodels.jobSeeker.profile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SeekerDocumentsResponseModel(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("document_type")
    val documentType: String?,
    @SerializedName("job_seeker_id")
    val jobSeekerId: Int?,
    @SerializedName("presigned_url")
    val preSignedUrl: String?
): Parcelable {
    companion object CREATOR: Parcelable.Creator<SeekerDocumentsResponseModel> {
        override fun createFromParcel(parcel: Parcel): SeekerDocumentsResponseModel {
            // The read order is the id flag and value, documentType, the jobSeekerId flag and
            // value, then preSignedUrl. For example, id 7 with a null jobSeekerId arrives as 1, 7,
            // type, 0, URL.
            return SeekerDocumentsResponseModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SeekerDocumentsResponseModel?> {
           return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(documentType)
        // jobSeekerId is a val, so the null check smart-casts it to Int for writeInt.
        if (jobSeekerId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(jobSeekerId)
        }
        // preSignedUrl is last, so it is the final readString in createFromParcel.
        dest.writeString(preSignedUrl)
    }
}
