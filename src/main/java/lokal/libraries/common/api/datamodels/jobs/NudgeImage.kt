/*
 * Holds one optional image URL parsed from the JSON key "url" and carries it across Android
 * components as a Parcel, writing and reading that single nullable string.
 */
package lokal.libraries.common.api.datamodels.jobs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NudgeImage(
    @SerializedName("url")
    val nudgeImageUrl: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nudgeImageUrl)
    }

    companion object CREATOR : Parcelable.Creator<NudgeImage> {
        override fun createFromParcel(parcel: Parcel): NudgeImage {
            // A null URL round-trips as null, since readString returns whatever writeString
            // stored.
            return NudgeImage(parcel.readString())
        }

        override fun newArray(size: Int): Array<NudgeImage?> {
            return arrayOfNulls(size)
        }
    }
}
