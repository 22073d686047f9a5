/*
 * Describes a document upload: its type, file name, document id and acknowledgement, serialized by
 * Gson. It is parcelled by hand, with strings first, then each nullable value written as a flag
 * followed by its value. createFromParcel reads them back in the same order.
 */
package lokal.feature.jobs.datamodels.jobSeeker.profile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SeekerUploadDocumentModel(
    @SerializedName("document_type")
    val documentType: String?,
    @SerializedName("file_name")
    val fileName: String?,
    @SerializedName("document_id")
    val docId: Int?,
    @SerializedName("is_acknowledged")
    val isAcknowledged: Boolean?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SeekerUploadDocumentModel> {
        override fun createFromParcel(parcel: Parcel): SeekerUploadDocumentModel {
            // Both strings are read first, then docId and isAcknowledged, each a flag followed by
            // an optional int. A nonzero stored Boolean int becomes true.
            return SeekerUploadDocumentModel(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SeekerUploadDocumentModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(documentType)
        dest.writeString(fileName)
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        if (docId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(docId)
        }
        // isAcknowledged is a val here, so it smart-casts directly after the null check. For
        // example, true is written as 1, 1 and null as 0 alone.
        if (isAcknowledged == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isAcknowledged) 1 else 0)
        }
    }
}
