/*
 * A course entry parsed from JSON through the SerializedName keys, with a hand-written Parcelable
 * implementation. writeToParcel and Creator.createFromParcel must walk the fields in the same
 * order, because the parcel stores bare values with no keys.
 */
package lokal.feature.dynamic.content.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * isSelected and qualificationId are var, so a selection can change on an existing instance
 * without copying it.
 */
data class CoursesList(
	@SerializedName("course_id")
	val courseId: Int?,

	@SerializedName("eng_title")
	val engTitle: String?,

	@SerializedName("id")
	val id: Int?,

	@SerializedName("title")
	val title: String?,

	@SerializedName("certificate_id")
	val certificateId: Int?,

	@SerializedName("is_selected")
	var isSelected: Boolean,

	@SerializedName("qualification_id")
	var qualificationId: Int?,
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		// Each nullable Int is written as a presence flag followed by the value: courseId = 5
		// writes 1 then 5, and null writes a single 0. Strings go through writeString, which
		// carries null itself.
		if (courseId == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(courseId)
		}
		out.writeString(engTitle)
		if (id == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(id)
		}
		out.writeString(title)
		if (certificateId == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(certificateId)
		}
		// The non-null Boolean needs no flag: true is stored as 1 and false as 0.
		out.writeInt(if (isSelected) 1 else 0)
		if (qualificationId == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(qualificationId!!)
		}
	}

	class Creator : Parcelable.Creator<CoursesList> {
		/**
		 * The reads mirror writeToParcel. In each if, the flag int is read first, and the value is
		 * read only when the flag is non-zero. Reordering these arguments would shift every later
		 * field.
		 */
		override fun createFromParcel(parcel: Parcel): CoursesList {
			return CoursesList(
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readInt() != 0,
				if (parcel.readInt() == 0) null else parcel.readInt(),
			)
		}

		override fun newArray(size: Int): Array<CoursesList?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CoursesList> = Creator()
	}
}
