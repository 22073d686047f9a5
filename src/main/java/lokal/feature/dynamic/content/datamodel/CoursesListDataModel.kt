/*
 * A page of course results plus the selected option, parsed from JSON and made Parcelable by hand.
 * The list is flattened into a parcel as presence flags, a size and nested CoursesList records,
 * and the Creator reads it back in exactly that order.
 */
package lokal.feature.dynamic.content.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CoursesListDataModel(

	@SerializedName("results")
	val results: List<CoursesList?>?,

	@SerializedName("selected_option")
	val selectedOption: Int?
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		// Layout: a list flag, the size, then one flag per item followed by that item's own
		// fields. For example, [a, null] writes 1, 2, 1, a's fields, 0.
		if (results == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(results.size)
			results.forEach { t ->
				if (t == null) {
					out.writeInt(0)
				} else {
					out.writeInt(1)
					// The item writes itself inline, so its field order must match what
					// CoursesList.CREATOR reads back below.
					t.writeToParcel(out, flags)
				}
			}
		}
		if (selectedOption == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(selectedOption)
		}
	}

	class Creator : Parcelable.Creator<CoursesListDataModel> {
		/**
		 * A null list comes back as null and an empty list comes back as an empty ArrayList, so
		 * the two stay distinct after a round trip.
		 */
		override fun createFromParcel(parcel: Parcel): CoursesListDataModel {
			return CoursesListDataModel(
				if (parcel.readInt() == 0) null else {
					// The size is read before the items so the ArrayList can be given its capacity
					// and repeat knows how many records to read.
					val size = parcel.readInt()
					ArrayList<CoursesList?>(size).apply {
						repeat(size) {
							add(
								if (parcel.readInt() == 0) null else CoursesList.CREATOR.createFromParcel(
									parcel
								)
							)
						}
					}
				},
				if (parcel.readInt() == 0) null else parcel.readInt(),
			)
		}

		override fun newArray(size: Int): Array<CoursesListDataModel?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CoursesListDataModel> = Creator()
	}
}
