/*
 * Bundles a list of RecentSearch entries with an optional integer source, mapped from JSON by Gson
 * and made Parcelable. The list is written as a null flag, a size and a flag per element. Each
 * present element is written by RecentSearch's own writeToParcel. The constructor mirrors that
 * through RecentSearch.CREATOR and then reads the source.
 */
package lokal.feature.jobs.datamodels.filters

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RecentSearchDataModel(
    @SerializedName("recent_searches") val recentSearches: List<RecentSearch?>?,
    @SerializedName("source") val source: Int?) : Parcelable {



    constructor(parcel: Parcel) : this(
        // null flag, then the size, then each element behind its own null flag
        parcel.readInt().let { flag ->
            if (flag == 0)
                null
            else {
                val count = parcel.readInt()
                val list = ArrayList<RecentSearch?>(count)
                for (i in 0 until count) {
                    // RecentSearch.CREATOR reads exactly the fields that suggestion.writeToParcel
                    // wrote, so the next readInt lands on the following element's flag.
                    list.add(if (parcel.readInt() == 0) null else RecentSearch.CREATOR.createFromParcel(parcel))
                }
                list
            }
        },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: two entries, the second null, write 1, 2, 1, the first entry's fields, 0. An
        // empty list writes 1, 0.
        if (recentSearches == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(recentSearches.size); for(suggestion in recentSearches){if(suggestion == null) parcel.writeInt(0) else {parcel.writeInt(1); suggestion.writeToParcel(parcel, flags)}}}
        // source is written after the whole list, so the constructor reads it last.
        if (source == null) parcel.writeInt(0) else { parcel.writeInt(1);parcel.writeInt(source!!) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecentSearchDataModel> {
        override fun createFromParcel(parcel: Parcel): RecentSearchDataModel {
            return RecentSearchDataModel(parcel)
        }

        override fun newArray(size: Int): Array<RecentSearchDataModel?> {
            return arrayOfNulls(size)
        }
    }


}
