/*
 * Carries a location's numeric id, type and title from JSON and across an Android Parcel. The
 * nullable id is written as a presence flag followed by its value, and createFromParcel reads the
 * fields back in the exact order writeToParcel wrote them.
 */
package lokal.feature.jobs.datamodels.filters

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SelectedLocation(
	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("location_type")
	val locationType: String? = null,

	@field:SerializedName("title")
	val title: String? = null
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		// The also block runs while the argument is being evaluated, so for id = 7 the parcel gets
		// 1 then 7. For a null id only 0 is written, and the reader's flag check then skips the
		// second read.
		out.writeInt(id?.also {
			out.writeInt(1)
		} ?: 0)
		out.writeString(locationType)
		out.writeString(title)
	}

	companion object CREATOR : Parcelable.Creator<SelectedLocation> {
		override fun createFromParcel(parcel: Parcel): SelectedLocation {
			return SelectedLocation(
				id = if (parcel.readInt() == 0) null else parcel.readInt(),
				locationType = parcel.readString(),
				title = parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<SelectedLocation?> {
			return arrayOfNulls(size)
		}
	}
}
