/*
 * Carries a page of posts mapped from JSON by Gson, with an optional count, and lets it be passed
 * between Android components as a Parcelable. The parcel holds a presence flag, the count when
 * present, the list size and each post, and createFromParcel reads them in that same order.
 */
package get.lokal.localnews.aaa_new.datamodels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.posts.Post

/**
 * The list is bound to the JSON key "result", singular, unlike the count key.
 */
class UnifiedPostData(
    @SerializedName("count")
    private val count: Int?,
    @SerializedName("result")
    val results: List<Post>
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
        results.forEach { item ->
            out.writeParcelable(item, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UnifiedPostData> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): UnifiedPostData {
            // A leading 0 yields null without reading a count, and any other flag is followed by
            // the count itself.
            val count = if (parcel.readInt() == 0) null else parcel.readInt()
            val size = parcel.readInt()
            // Presized to the written size, and each post is read with this class's loader as a
            // nullable Post before the unchecked cast.
            val results = ArrayList<Post?>(size)
            repeat(size) {
                results.add(parcel.readParcelable(UnifiedPostData::class.java.classLoader))
            }
            return UnifiedPostData(count, results as List<Post>)
        }

        override fun newArray(size: Int): Array<UnifiedPostData?> {
            return arrayOfNulls(size)
        }
    }
}
