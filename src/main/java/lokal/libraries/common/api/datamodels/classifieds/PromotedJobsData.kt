/*
 * Wraps a list of promoted classifieds as one feed item. The parcel layout is a presence flag,
 * then, when the list is present, its size and each item through writeParcelable. The creator
 * reads the same sequence back and restores null for a 0 flag.
 */
package lokal.libraries.common.api.datamodels.classifieds

import android.os.Parcel
import android.os.Parcelable
import app.models.FeedItem
import com.google.gson.annotations.SerializedName

class PromotedJobsData(
    @SerializedName("results")
    val promotedJobs: List<Classified>? = ArrayList()
): Parcelable, FeedItem {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (promotedJobs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size is written before the items so createFromParcel can size its ArrayList and
            // loop that many times.
            parcel.writeInt(promotedJobs.size)
            promotedJobs.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getSpanSize(): Int {
        return 1
    }

    /**
     * getId and getType both return the fixed 1028, so every instance reports the same id and
     * type, and the title and description are empty.
     */
    override fun getId(): Int {
        return 1028
    }

    override fun getTitle(): String {
        return ""
    }

    override fun getDescription(): String {
        return ""
    }

    override fun getType(): Int {
        return 1028
    }

    companion object CREATOR :Parcelable.Creator<PromotedJobsData>{
        override fun createFromParcel(parcel: Parcel): PromotedJobsData {
            // 0 marks a missing list, 1 is followed by its size and items
            val promotedJobs: MutableList<Classified>?
            if (parcel.readInt() == 0) {
                promotedJobs = null
            } else {
                val size = parcel.readInt()
                promotedJobs = ArrayList(size)
                for (i in 0 until size) {
                    promotedJobs.add(parcel.readParcelable(PromotedJobsData::class.java.classLoader))
                }
            }
            return PromotedJobsData(promotedJobs)
        }

        override fun newArray(size: Int): Array<PromotedJobsData?> {
            return arrayOfNulls(size)
        }
    }

}
