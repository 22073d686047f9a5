/*
 * Holds one navigation bar entry read from JSON by Gson and moves it through a Parcel.
 * writeToParcel writes four strings and then the order id behind a presence flag.
 * DynamicNavbarItemCreator reads them back in the same order, so a new field must go at the same
 * point in both.
 */
package lokal.libraries.common.api.datamodels.dynamic.content.navbar

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DynamicNavbarItem(

	@field:SerializedName("logo")
	val logo: String? = null,

	@field:SerializedName("text")
	val textEng: String? = null,

	@field:SerializedName(value = "translated_text")
	val text: String? = null,

	@field:SerializedName("enum")
	val enumId: String? = null,

	@field:SerializedName("order_id")
	val orderId: Int? = null
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(logo)
		parcel.writeString(textEng)
		parcel.writeString(text)
		parcel.writeString(enumId)
		// 0 marks a missing order id, 1 is followed by the value
		if (orderId == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(orderId)
		}
	}

	class DynamicNavbarItemCreator : Parcelable.Creator<DynamicNavbarItem> {
		override fun createFromParcel(`in`: Parcel): DynamicNavbarItem {
			return DynamicNavbarItem(
				`in`.readString(),
				`in`.readString(),
				`in`.readString(), `in`.readString(), if (`in`.readInt() == 0) null else `in`.readInt()
			)
		}

		override fun newArray(size: Int): Array<DynamicNavbarItem?> {
			return arrayOfNulls(size)
		}
	}
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<DynamicNavbarItem> = DynamicNavbarItemCreator()
	}
}
