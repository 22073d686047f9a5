/*
 * Wraps a list of JobFilterSuggestion entries with a header and subtitle, mapped from JSON by Gson
 * and made Parcelable. writeToParcel and the Parcel constructor form a matched pair. The list is
 * written as a null flag, its size and a flag per element. Each present element is handled by
 * JobFilterSuggestion's own writer and CREATOR, so changing that class's parcel layout changes
 * this one too.
 */
package lokal.feature.jobs.datamodels.filters

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobFilterSuggestionResult(
    @SerializedName("data") val data: List<JobFilterSuggestion?>? = null,
    @SerializedName("header") val header: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null) : Parcelable {



    constructor(parcel: Parcel) : this(
        // null flag, then the size, then each element behind its own null flag
        parcel.readInt().let { flag ->
            if (flag == 0)
                null
            else {
                val count = parcel.readInt()
                val list = ArrayList<JobFilterSuggestion?>(count)
                for (i in 0 until count) {
                    // JobFilterSuggestion.CREATOR reads exactly what elem.writeToParcel wrote,
                    // which leaves the parcel at the next element's flag.
                    list.add(if (parcel.readInt() == 0) null else JobFilterSuggestion.CREATOR.createFromParcel(parcel))
                }
                list
            }
        },
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) parcel.writeInt(0) else { parcel.writeInt(1)
            // Example: data = [s, null] writes 1, 2, 1, the fields of s, 0. An empty list writes
            // 1, 0 and reads back as an empty list, not null.
            parcel.writeInt(data.size); for(elem in data){if(elem == null) parcel.writeInt(0) else {parcel.writeInt(1); elem.writeToParcel(parcel, flags)}}}
        // The two strings come after the whole list, so the constructor reads them only once the
        // loop has finished.
        parcel.writeString(header)
        parcel.writeString(subtitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JobFilterSuggestionResult> {
        override fun createFromParcel(parcel: Parcel): JobFilterSuggestionResult {
            return JobFilterSuggestionResult(parcel)
        }

        override fun newArray(size: Int): Array<JobFilterSuggestionResult?> {
            return arrayOfNulls(size)
        }
    }


}
