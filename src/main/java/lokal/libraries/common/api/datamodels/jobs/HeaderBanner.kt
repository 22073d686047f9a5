/*
 * Wraps an optional list of Creative cards as a Classified item whose type defaults to 1048, and
 * moves it through a Parcel. The writer emits a presence flag, then the count and each card, then
 * the type, and the creator reads them in that order, so the type int must stay last.
 */
package lokal.libraries.common.api.datamodels.jobs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.ads.Creative
import lokal.libraries.common.api.datamodels.classifieds.Classified

data class HeaderBanner(
	@field:SerializedName("banner_cards")
	val bannerCards: List<Creative>? = null,

	@field:SerializedName("type")
	private val type: Int = 1048
) : Classified() {
	override fun getType(): Int = type

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// A two-card list is written as 1, 2, card, card, type, and a null list as 0, type.
		if (bannerCards == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(bannerCards.size)
			for (parcelable: Parcelable in bannerCards) {
				// writeParcelable also records each card's class name, which readParcelable uses
				// with this class loader to rebuild the card.
				parcel.writeParcelable(parcelable, flags)
			}
		}
		parcel.writeInt(type)
	}

	class HeaderBannerCreator : Parcelable.Creator<HeaderBanner> {
		override fun createFromParcel(input: Parcel): HeaderBanner {
			return HeaderBanner(
				run {
					if (input.readInt() == 0) {
						return@run null
					}
					val size = input.readInt()
					val arrayList = ArrayList<Creative?>(size)
					for (index in 0 until size) {
						arrayList.add(input.readParcelable(HeaderBanner::class.java.classLoader))
					}
					arrayList as List<Creative>
				},
				input.readInt()
			)
		}

		override fun newArray(size: Int): Array<HeaderBanner?> {
			return arrayOfNulls(size)
		}
	}
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<HeaderBanner> = HeaderBannerCreator()
	}
}
