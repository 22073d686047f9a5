/*
 * Holds a search prefix and an optional list of suffixes, both nullable and mapped from JSON keys,
 * and copies them through an Android Parcel. writeToParcel and createFromParcel must handle the
 * two fields in the same order: prefix, then suffix.
 */
package lokal.feature.jobs.datamodels.filters

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SearchText(
	@field:SerializedName("prefix")
	val prefix: String? = null,

	@field:SerializedName("suffix")
	val suffix: List<String>? = null
): Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		// Parcel's string and string-list writers keep nulls, so a missing prefix or suffix list
		// reads back as null without an extra flag.
		out.writeString(prefix)
		out.writeStringList(suffix)
	}

	companion object CREATOR : Parcelable.Creator<SearchText> {
		override fun createFromParcel(parcel: Parcel): SearchText {
			return SearchText(
				prefix = parcel.readString(),
				suffix = parcel.createStringArrayList()
			)
		}

		override fun newArray(size: Int): Array<SearchText?> {
			return arrayOfNulls(size)
		}
	}
}
