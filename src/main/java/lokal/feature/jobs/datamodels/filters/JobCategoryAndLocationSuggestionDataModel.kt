/*
 * Wraps a list of suggestion results and a selected location and parcels both, with null flags at
 * every level that can be null. writeToParcel and createFromParcel walk the same order, the
 * results block first and then the location block, so a change to one side must be made to the
 * other.
 */
package lokal.feature.jobs.datamodels.filters

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobCategoryAndLocationSuggestionDataModel(
    @SerializedName("results")
    val results: List<JobFilterSuggestionResult?>?,
    @SerializedName("selected_location")
    val selectedLocation: SuggestionSelectedLocation?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        // The list and each element are flagged separately: results of [a, null] become 1, 2, 1,
        // a's fields, 0, while a null list is just 0 and no size is written.
        results.run {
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
        selectedLocation.run {
            if (this == null) writeInt(0)
            else {
                writeInt(1)
                this.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR :
        Parcelable.Creator<JobCategoryAndLocationSuggestionDataModel> {
        override fun createFromParcel(parcel: Parcel): JobCategoryAndLocationSuggestionDataModel {
            return JobCategoryAndLocationSuggestionDataModel(
                parcel.readInt().takeIf { it != 0 }?.let {
                    val size = parcel.readInt()
                    val resultList = arrayListOf<JobFilterSuggestionResult?>()
                    for (i in 0 until size) {
                        // A 0 flag adds a null entry rather than skipping it, so the rebuilt list
                        // keeps its original size and positions.
                        resultList += parcel.readInt().takeIf { it != 0 }?.let {
                            JobFilterSuggestionResult.createFromParcel(parcel)
                        }
                    }
                    resultList
                },
                parcel.readInt().takeIf { it != 0 }?.let {
                    SuggestionSelectedLocation.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<JobCategoryAndLocationSuggestionDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
