/*
 * Holds five optional strings received as JSON: title, subtitle, image URL, warning text and
 * header. Each is written with writeString, which handles null itself, so no presence flags are
 * needed. The private constructor reads them back in the same order, and reordering either side
 * would shift every value into the wrong field.
 */
package lokal.feature.jobs.datamodels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobFraudAwarnessBottomSheetApiData(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("sub_title")
    val subTitle: String? = null,
    @SerializedName("img_url")
    val imgUrl: String? = null,
    @SerializedName("warning_text")
    val warningText: String? = null,
    @SerializedName("header")
    val header: String? = null
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        title = parcel.readString(),
        subTitle = parcel.readString(),
        imgUrl = parcel.readString(),
        warningText = parcel.readString(),
        header = parcel.readString(),
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(subTitle)
        out.writeString(imgUrl)
        out.writeString(warningText)
        out.writeString(header)
    }

    companion object CREATOR : Parcelable.Creator<JobFraudAwarnessBottomSheetApiData> {
        override fun createFromParcel(parcel: Parcel) = JobFraudAwarnessBottomSheetApiData(parcel)

        override fun newArray(size: Int) = arrayOfNulls<JobFraudAwarnessBottomSheetApiData>(size)
    }
}
