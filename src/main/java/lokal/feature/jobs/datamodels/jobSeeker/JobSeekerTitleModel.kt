/*
 * Describes one selectable item with an id, a local title, an English title, a sort order and an
 * optional image. The profile model uses it as the element type of its job type, language,
 * document and asset lists, and each item is parcelled inline in those lists.
 */
package lokal.feature.jobs.datamodels.jobSeeker

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobSeekerTitleModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("english_title")
    val englishTitle: String,
    @SerializedName("order_id")
    val orderId: Int,
    @SerializedName("image_url")
    val imageUrl: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes five values with no null flags, since writeString records a null imageUrl itself, and
     * the reader expects the same int, string, string, int, string order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(englishTitle)
        dest.writeInt(orderId)
        dest.writeString(imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobSeekerTitleModel> =
            object : Parcelable.Creator<JobSeekerTitleModel> {
                override fun createFromParcel(source: Parcel): JobSeekerTitleModel {
                    return JobSeekerTitleModel(
                        source.readInt(),
                        source.readString()!!,
                        source.readString()!!,
                        source.readInt(),
                        source.readString()
                    )
                }

                override fun newArray(size: Int): Array<JobSeekerTitleModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
