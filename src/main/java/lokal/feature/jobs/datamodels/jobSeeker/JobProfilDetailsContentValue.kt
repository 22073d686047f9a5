/*
 * Models one profile detail entry: an optional id, a field key, a title, an English title and a
 * nested Value, with mutable fields for JSON mapping. In its Parcel format, a presence flag comes
 * before each nullable non-string field (id and value), while the three strings rely on Parcel's
 * own null handling. createFromParcel gets Value's creator through kotlinx.parcelize's
 * parcelableCreator, so the nested record is read with the layout Value itself uses.
 */
package lokal.feature.jobs.datamodels.jobSeeker

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobProfilDetailsContentValue(
	@field:SerializedName("id")
	var id: Int? = null,

	@field:SerializedName("field_key")
	var fieldKey: String? = null,

	@field:SerializedName("title")
	var title: String? = null,

	@field:SerializedName("english_title")
	var englishTitle: String? = null,

	@field:SerializedName("value")
	var value: Value? = null
): Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		// also returns the non-null id, so the elvis branch writes 0 only when id is null;
		// otherwise 1 is written, then the id.
		id?.also {
			out.writeInt(1)
			out.writeInt(it)
		} ?: out.writeInt(0)
		out.writeString(fieldKey)
		out.writeString(title)
		out.writeString(englishTitle)
		// For a null value only 0 is written, and createFromParcel then skips building a Value;
		// otherwise 1 is followed by the nested record.
		value?.also {
			out.writeInt(1)
			it.writeToParcel(out, flags)
		} ?: out.writeInt(0)
	}

	companion object CREATOR : Parcelable.Creator<JobProfilDetailsContentValue> {
		override fun createFromParcel(parcel: Parcel): JobProfilDetailsContentValue {
			return JobProfilDetailsContentValue(
				id = if (parcel.readInt() == 0) null else parcel.readInt(),
				fieldKey = parcel.readString(),
				title = parcel.readString(),
				englishTitle = parcel.readString(),
				value = if(parcel.readInt() == 0) null else parcelableCreator<Value>().createFromParcel(parcel)
			)
		}

		override fun newArray(size: Int): Array<JobProfilDetailsContentValue?> {
			return arrayOfNulls(size)
		}
	}

}
