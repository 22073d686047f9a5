/*
 * Describes one pending profile field (id, titles, order id and redirection id) parsed from JSON.
 * It parcels the nullable id with an int presence flag, followed by four strings, and the CREATOR
 * reads them back in that order.
 */
package lokal.feature.jobs.datamodels.jobSeeker

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobSeekerIncompleteFieldItem(
    @SerializedName(
        "id"
    ) val id: Int? = null,
    @SerializedName(
        "title"
    ) val title: String? = null,
    @SerializedName("english_title") val englishTitle: String? = null,
    @SerializedName("order_id") val orderId: String? = null,
    @SerializedName("redirection_id") val redirectionId: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag, then the value
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(title)
        parcel.writeString(englishTitle)
        parcel.writeString(orderId)
        parcel.writeString(redirectionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JobSeekerIncompleteFieldItem> {
        override fun createFromParcel(parcel: Parcel): JobSeekerIncompleteFieldItem {
            // Kotlin evaluates the arguments left to right, so the reads follow the write order.
            // The id expression consumes one int when the flag is 0 and two otherwise: id 7 is
            // stored as 1, 7 and a null id as a single 0.
            return JobSeekerIncompleteFieldItem(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<JobSeekerIncompleteFieldItem?> {
            return arrayOfNulls(size)
        }
    }
}
