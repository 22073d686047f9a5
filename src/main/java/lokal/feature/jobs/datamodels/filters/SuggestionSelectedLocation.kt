/*
 * Holds the same three location fields as a model that can go into a Parcel, but every constructor
 * argument must be passed because none has a default. The Parcel holds the id flag and value, then
 * the location type, then the title, and createFromParcel must read them in that order.
 */
package lokal.feature.jobs.datamodels.filters

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuggestionSelectedLocation(
	@field:SerializedName("id")
	val id: Int?,

	@field:SerializedName("location_type")
	val locationType: String?,

	@field:SerializedName("title")
	val title: String?
): Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		// For id = 12 this writes 1 then 12. For null it writes just 0, which matches the reader:
		// it reads the id only after a nonzero flag.
		out.writeInt(id?.also {
			out.writeInt(1)
		} ?: 0)
		out.writeString(locationType)
		out.writeString(title)
	}

	companion object CREATOR : Parcelable.Creator<SuggestionSelectedLocation> {
		override fun createFromParcel(parcel: Parcel): SuggestionSelectedLocation {
			return SuggestionSelectedLocation(
				id = if (parcel.readInt() == 0) null else parcel.readInt(),
				locationType = parcel.readString(),
				title = parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<SuggestionSelectedLocation?> {
			return arrayOfNulls(size)
		}
	}
}
