/*
 * A Classified entry for a report card, holding a type, an image url, accept and reject button
 * labels, and a title. Its parcel form is the type int followed by four strings, and writeString
 * lets a null string come back as null.
 */
package lokal.libraries.common.api.datamodels.jobs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.classifieds.Classified

data class JobReportNudgeBanner(
	@field:SerializedName("type")
	private val type: Int,

	@field:SerializedName("image_url")
	val jobReportCardIcon: String?,

	@field:SerializedName("btn_accept")
	val reportCardAcceptBtn: String?,

	@field:SerializedName("btn_reject")
	val reportCardRejectBtn: String?,

	@field:SerializedName("title")
	val nudgeTitle: String?
) : Classified() {
	override fun getType(): Int = type

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(type)
		parcel.writeString(jobReportCardIcon)
		parcel.writeString(reportCardAcceptBtn)
		parcel.writeString(reportCardRejectBtn)
		parcel.writeString(nudgeTitle)
	}

	class JobReportNudgeBannerCreator : Parcelable.Creator<JobReportNudgeBanner> {
		override fun createFromParcel(`in`: Parcel): JobReportNudgeBanner {
			// Strings are read in constructor order: icon, accept, reject, title. Swapping two
			// lines in either method would silently exchange values such as the button labels
			// instead of failing.
			return JobReportNudgeBanner(`in`.readInt(), `in`.readString(), `in`.readString(), `in`.readString(), `in`.readString())
		}

		override fun newArray(size: Int): Array<JobReportNudgeBanner?> {
			return arrayOfNulls(size)
		}
	}
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<JobReportNudgeBanner> = JobReportNudgeBannerCreator()
	}
}
