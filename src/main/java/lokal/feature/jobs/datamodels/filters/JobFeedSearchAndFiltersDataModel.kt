/*
 * Bundles the job feed's filter list, search text and selected location, each of which may be
 * null, and parcels them in that order. writeToParcel puts a 0/1 flag before every nullable part,
 * including each list element, and createFromParcel reads the same flags back to decide whether a
 * value follows.
 */
package lokal.feature.jobs.datamodels.filters

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobFeedSearchAndFiltersDataModel(
    @SerializedName("filters")
    val filters: List<Filter?>? = null,
    @SerializedName("search_text")
    val searchText: SearchText? = null,
    @SerializedName("selected_location")
    val selectedLocation: SelectedLocation? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        // For filters of [f, null] the output is 1, 2, 1, f's fields, 0; a null list writes only 0
        // and skips the size.
        filters.run {
            if (this == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(size)
                forEach {
                    if (it == null) writeInt(0)
                    else {
                        writeInt(1)
                        it.writeToParcel(parcel, flags)
                    }
                }
            }
        }
        // With no filters and only search text set, the whole parcel is 0, then 1 and the search
        // text's fields, then 0 for the location.
        searchText.run {
            if (this == null) writeInt(0)
            else {
                writeInt(1)
                this.writeToParcel(parcel, flags)
            }
        }
        selectedLocation.run {
            if (this == null) writeInt(0)
            else {
                writeInt(1)
                this.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<JobFeedSearchAndFiltersDataModel> {
        override fun createFromParcel(parcel: Parcel): JobFeedSearchAndFiltersDataModel {
            return JobFeedSearchAndFiltersDataModel(
                parcel.readInt().takeIf { it != 0 }?.let {
                    val size = parcel.readInt()
                    val listOfFilters = arrayListOf<Filter?>()
                    for (i in 0 until size) {
                        // A null element is kept in the rebuilt list as null so the positions
                        // match what was written.
                        listOfFilters += parcel.readInt().takeIf { it != 0 }?.let {
                            Filter.createFromParcel(parcel)
                        }
                    }
                    listOfFilters
                },
                parcel.readInt().takeIf { it != 0 }?.let {
                    SearchText.createFromParcel(parcel)
                },
                parcel.readInt().takeIf { it != 0 }?.let {
                    SelectedLocation.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<JobFeedSearchAndFiltersDataModel?> {
            return arrayOfNulls(size)
        }

    }
}
