/*
 * Pairs an ad unit id string with a numeric type, both read by Gson from JSON, and carries them
 * across Android Parcels. The type goes first behind a presence marker, and the id follows as a
 * Parcel string. AdUnitCreator reads them back in that order.
 */
package lokal.libraries.common.api.datamodels.categories

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AdUnit(
    @SerializedName("type")
    val type: Int?,
    @SerializedName("ad_unit")
    val adUnitId: String?,
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdUnit) return false

        if (type != other.type) return false
        if (adUnitId != other.adUnitId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type?.hashCode()?:0
        result = 31 * result + (adUnitId?.hashCode()?:0)
        return result
    }

    override fun toString(): String {
        return "AdUnit(" +
            "type=$type, " +
            "adUnitId=$adUnitId" +
            ")"
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
       // A present type is written as a 1 marker followed by the value; a missing one as a single 0
       out.writeInt(
           type?.run {
               out.writeInt(1)
               type
           }?:0
       )

        out.writeString(adUnitId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AdUnit> = AdUnitCreator()
    }

    class AdUnitCreator: Parcelable.Creator<AdUnit> {

        override fun createFromParcel(parcel: Parcel): AdUnit {
            // A zero type written as 1, 0 reads back as 0 rather than null, because only the
            // marker decides null.
            return AdUnit(
                parcel.readInt().let {
                    if ( it == 0) null else parcel.readInt()
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AdUnit?> {
            return arrayOfNulls(size)
        }
    }
}
