/*
 * Stores one personal-detail row as four nullable strings (key, title, display value and value id)
 * read from JSON. Parceling writes the strings in declaration order and reads them back in that
 * same order. Parcel's string encoding keeps nulls, so no extra flags are needed.
 */
package lokal.feature.jobs.datamodels.jobSeeker

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobProfilePersonalDetailsContentValue(
	@field:SerializedName("key")
	var key: String? = null,

	@field:SerializedName("title")
	var title: String? = null,

	@field:SerializedName("value")
	var value: String? = null,

	@field:SerializedName("value_id")
	var valueId: String? = null
): Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		// The parcel holds positions, not field names. Adding or reordering a field means changing
		// writeToParcel and createFromParcel together.
		out.writeString(key)
		out.writeString(title)
		out.writeString(value)
		out.writeString(valueId)
	}

	companion object CREATOR : Parcelable.Creator<JobProfilePersonalDetailsContentValue> {
		override fun createFromParcel(parcel: Parcel): JobProfilePersonalDetailsContentValue {
			return JobProfilePersonalDetailsContentValue(
				key = parcel.readString(),
				title = parcel.readString(),
				value = parcel.readString(),
				valueId = parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<JobProfilePersonalDetailsContentValue?> {
			return arrayOfNulls(size)
		}
	}
}
