/*
 * Carries the work-location form block through Gson and through parcels, with the parcel layout
 * written out by hand. The layout is a presence flag, then, for a non-null list, its size and each
 * State's id, title and selected, and last the title and the mandatory flag.
 */
package lokal.libraries.common.api.datamodels.classifieds.jobSeeker

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The work-location part of the job preference form: a titled list of states to pick from.
 */
data class Locations(
    @SerializedName("states")
    val states: List<State>?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("is_mandatory")
    val isMandatory: Boolean?
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes. A flag of 0 gives a null list, so null and
     * empty stay distinct: an empty list is written as 1 then 0 and reads back as an empty list.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            State(parcel.readValue(Int::class.java.classLoader) as? Int, parcel.readString(),
                parcel.readValue(Boolean::class.java.classLoader) as? Boolean)
        },
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag comes first so the reader knows whether a size and entries follow.
        parcel.writeInt(if (states == null) 0 else 1)
        states?.let {
            parcel.writeInt(it.size)
            it.forEach { state ->
                parcel.writeValue(state.id)
                parcel.writeString(state.title)
                parcel.writeValue(state.selected)
            }
        }
        parcel.writeString(title)
        parcel.writeValue(isMandatory)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Locations> {
        override fun createFromParcel(parcel: Parcel): Locations = Locations(parcel)

        override fun newArray(size: Int): Array<Locations?> = arrayOfNulls(size)
    }
}
