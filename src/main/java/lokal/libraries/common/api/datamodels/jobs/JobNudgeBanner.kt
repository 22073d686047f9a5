/*
 * A Classified entry with a type, call-to-action link and text, a subtitle, an image and a title,
 * moved through a Parcel field by field. The image is required and is written inline by its own
 * writeToParcel with no class name. The creator must therefore read it with NudgeImage.CREATOR at
 * the same position, between subTitle and nudgeTitle.
 */
package lokal.libraries.common.api.datamodels.jobs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.classifieds.Classified

data class JobNudgeBanner(

	@field:SerializedName("type")
	private val type: Int,

	@field:SerializedName("cta_link")
	val ctaLink: String?,

	@field:SerializedName("cta_text")
	val ctaText: String?,

	@field:SerializedName("sub_title")
	val subTitle: String?,

	@field:SerializedName("image")
	val image: NudgeImage,

	@field:SerializedName("title")
	val nudgeTitle: String?
) : Classified() {
	override fun getType(): Int = type

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(type)
		parcel.writeString(ctaLink)
		parcel.writeString(ctaText)
		parcel.writeString(subTitle)
		image.writeToParcel(parcel, flags)
		parcel.writeString(nudgeTitle)
	}

	class JobNudgeBannerCreator : Parcelable.Creator<JobNudgeBanner> {
		override fun createFromParcel(`in`: Parcel): JobNudgeBanner {
			// Arguments are evaluated left to right, so the read order is type, three strings,
			// image, then title, which matches writeToParcel.
			return JobNudgeBanner(`in`.readInt(), `in`.readString(), `in`.readString(), `in`.readString(), NudgeImage.CREATOR.createFromParcel(`in`), `in`.readString())
		}

		override fun newArray(size: Int): Array<JobNudgeBanner?> {
			return arrayOfNulls(size)
		}
	}
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<JobNudgeBanner> = JobNudgeBannerCreator()
	}
}
