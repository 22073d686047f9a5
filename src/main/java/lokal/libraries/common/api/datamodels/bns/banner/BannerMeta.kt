/*
 * Carries a banner's optional title and content text, both defaulting to null, with Gson names and
 * parcel support. It has no Parcel constructor, so CREATOR reads the two strings directly, in the
 * same title-then-content order that writeToParcel uses.
 */
package lokal.libraries.common.api.datamodels.bns.banner

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BannerMeta(
        @SerializedName("title") val title: String? = null,
        @SerializedName("content") val content: String? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(content)
        }

        companion object CREATOR : Parcelable.Creator<BannerMeta> {
            override fun createFromParcel(parcel: Parcel): BannerMeta {
                // Kotlin evaluates arguments left to right, so the first readString fills title
                // and the second fills content.
                return BannerMeta(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<BannerMeta?> {
                return arrayOfNulls(size)
            }
        }
    }
