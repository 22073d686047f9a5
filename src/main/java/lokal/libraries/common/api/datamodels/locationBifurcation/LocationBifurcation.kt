/*
 * Carries constituency and district lists, an options flag and two selected ids, and copies them
 * across an Android Parcel. writeToParcel and CREATOR.createFromParcel must stay in step: fields
 * go in the order constituencies, districts, showOptions, districtId, constituencyId, and each
 * nullable value is led by an int presence flag.
 */
package lokal.libraries.common.api.datamodels.locationBifurcation

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.locations.LokalLocation

/**
 * Every field is private and nullable, and the Parcel format keeps a null list apart from an empty
 * one and a null id apart from zero.
 */
data class LocationBifurcation(
    @SerializedName("constituencies")
    private val constituencies: List<LokalLocation?>?,
    @SerializedName("districts")
    private val districts: List<LokalLocation?>?,
    @SerializedName("show_options")
    private val showOptions: Boolean?,
    @SerializedName("district_id")
    private val districtId: Int?,
    @SerializedName("constituency_id")
    private val constituencyId: Int?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each list is written as a presence flag, then its size and items
        arrayOf(constituencies, districts).forEach {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                // Items go through writeParcelable, which createFromParcel undoes with
                // readParcelable and this class's class loader.
                it.forEach {  loc ->  parcel.writeParcelable(loc,flags)}
            }
        }
        if (showOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A Boolean takes two ints here: true gives 1,1, false gives 1,0 and null a single 0.
            parcel.writeInt(if (showOptions) 1 else 0)
        }
        if (districtId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(districtId)
        }
        if (constituencyId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(constituencyId)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocationBifurcation> {
        override fun createFromParcel(parcel: Parcel): LocationBifurcation {
            // Named arguments are evaluated top to bottom, matching the write order, so reordering
            // them would change what each readInt consumes.
            return LocationBifurcation(
                constituencies = if (parcel.readInt() == 0) null else
                    buildList {
                        // This size counts the items that follow, so an empty list reads back
                        // empty rather than null.
                        val size = parcel.readInt()
                        repeat(size) {
                            add(parcel.readParcelable(LocationBifurcation::class.java.classLoader))
                        }
                    },
                districts = if (parcel.readInt() == 0) null else
                    buildList {
                        val size = parcel.readInt()
                        repeat(size) {
                            add(parcel.readParcelable(LocationBifurcation::class.java.classLoader))
                        }
                    },
                showOptions = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                districtId = if (parcel.readInt() == 0) null else parcel.readInt(),
                constituencyId = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<LocationBifurcation?> {
            return arrayOfNulls(size)
        }
    }

}
