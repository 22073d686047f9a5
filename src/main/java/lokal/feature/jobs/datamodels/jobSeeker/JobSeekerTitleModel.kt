package lokal.feature.jobs.datamodels.jobSeeker

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c_2

data class JobSeekerTitleModel(
    @c_2("id")
    val id: Int,
    @c_2("title")
    val title: String,
    @c_2("english_title")
    val englishTitle: String,
    @c_2("order_id")
    val orderId: Int,
    @c_2("image_url")
    val imageUrl: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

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
