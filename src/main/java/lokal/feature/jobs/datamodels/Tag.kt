/*
 * Holds a tag's title, English title and color strings, and copies them to and from a Parcel in
 * that fixed order.
 */
package lokal.feature.jobs.datamodels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Tag(
    @field:SerializedName("title")
    val title: String? = null,
    @field:SerializedName("english_title")
    val englishTitle: String? = null,
    @field:SerializedName("color")
    val color: String? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Tag> {
        override fun createFromParcel(parcel: Parcel): Tag {
            return Tag(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Tag?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * No presence flags are needed here because Parcel.writeString accepts null and readString
     * returns it, so each field takes exactly one string slot.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(title)
        writeString(englishTitle)
        writeString(color)
    }
}
