/*
 * A Classified entry that carries nothing but its type, which defaults to 1047. Its parcel form is
 * that single int.
 */
package lokal.libraries.common.api.datamodels.jobs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.classifieds.Classified

data class JobFilterNoMatchFound(
	@field:SerializedName("type")
	private val type: Int = 1047
) : Classified() {
	override fun getType(): Int = type

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(type)
	}

	class JobFilterNoMatchFoundCreator : Parcelable.Creator<JobFilterNoMatchFound> {
		override fun createFromParcel(input: Parcel): JobFilterNoMatchFound {
			// The constructor gets the parceled type rather than the default, so a value other
			// than 1047 survives the round trip.
			return JobFilterNoMatchFound(input.readInt())
		}

		override fun newArray(size: Int): Array<JobFilterNoMatchFound?> {
			return arrayOfNulls(size)
		}
	}
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<JobFilterNoMatchFound> = JobFilterNoMatchFoundCreator()
	}
}
