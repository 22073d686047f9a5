/*
 * Carries a page of ads mapped from JSON by Gson, with an optional count, and lets it be passed
 * between Android components as a Parcelable. writeToParcel writes a presence flag, the count when
 * present, the list size and then each ad, and createFromParcel must read them back in exactly
 * that order.
 */
package get.lokal.localnews.aaa_new.datamodels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.ads.Ad

class AdsData(
    @SerializedName("count")
    private val count: Int?,

    @SerializedName("results")
    val results: List<Ad>,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A presence marker precedes the optional count
        if (count == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(count)
        }
        out.writeInt(results.size)
        results.forEach { out.writeParcelable(it, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AdsData> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): AdsData {
            // A flag of 0 means null, so a count of 5 arrives as 1 then 5, and a missing count as
            // a single 0.
            val count = if (parcel.readInt() == 0) null else parcel.readInt()
            val size = parcel.readInt()
            val results = ArrayList<Ad?>(size)
            repeat(size) {
                // readParcelable returns a nullable value, so items are gathered as Ad? and cast
                // to List<Ad> on return.
                results.add(parcel.readParcelable(AdsData::class.java.classLoader))
            }
            return AdsData(count, results as List<Ad>)
        }

        override fun newArray(size: Int): Array<AdsData?> = arrayOfNulls(size)
    }
}
