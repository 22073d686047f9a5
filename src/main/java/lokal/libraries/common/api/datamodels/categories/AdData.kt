/*
 * Holds ad settings that Gson parses from the JSON keys in the @SerializedName annotations, and
 * carries them across Android Parcels. writeToParcel writes the six fields in declaration order,
 * and AdDataCreator.createFromParcel reads them back in that same order, so the two must change
 * together. Nullable numbers and the size list get an int marker first, 0 for null and 1 for
 * present. Strings and string lists rely on Parcel's own null handling. equals and hashCode
 * compare every field by value, and lists are compared element by element.
 */
package lokal.libraries.common.api.datamodels.categories

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AdData(
    @SerializedName("show_ad")
    var showAd: Boolean? = null,
    @SerializedName("ad_unit")
    var adUnit: String? = null,
    @SerializedName("ad_units")
    var adUnits: List<String>? = null,
    @SerializedName("ad_sizes")
    var adSizes: List<AdSizes>? = null,
    @SerializedName("ad_size_names")
    var adSizeTypes: List<String>? = null,
    @SerializedName("ad_refresh_time")
    var adRefreshTime: Long? = null
) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdData) return false
        
        // Lists are compared by content, so adSizes matches when each AdSizes has the same width
        // and height.
        if (showAd != other.showAd) return false
        if (adUnit != other.adUnit) return false
        if (adUnits != other.adUnits) return false
        if (adSizes != other.adSizes) return false
        if (adSizeTypes != other.adSizeTypes) return false
        if (adRefreshTime != other.adRefreshTime) return false
        
        return true
    }

    override fun hashCode(): Int {
        // Null fields count as 0, so an instance with every field null hashes to 0.
        var result = showAd?.hashCode() ?: 0
        result = 31 * result + (adUnit?.hashCode() ?: 0)
        result = 31 * result + (adUnits?.hashCode() ?: 0)
        result = 31 * result + (adSizes?.hashCode() ?: 0)
        result = 31 * result + (adSizeTypes?.hashCode() ?: 0)
        result = 31 * result + (adRefreshTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdData(" +
            "showAd=$showAd, " +
            "adUnit=$adUnit, " +
            "adUnits=$adUnits, " +
            "adSizes=$adSizes, " +
            "adSizeTypes=$adSizeTypes, " +
            "adRefreshTime=$adRefreshTime" +
            ")"
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // Example: showAd = false writes 1 then 0, while showAd = null writes only 0, and the
        // reader then does not read a value.
        showAd.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (it) 1 else 0)
            }
        }
        out.writeString(adUnit)
        out.writeStringList(adUnits)
        // Elements carry no null marker of their own: the list writes marker 1, then its size,
        // then each AdSizes through its own writeToParcel.
        adSizes.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it.size)
                it.forEach {
                    it.writeToParcel(out, flags)
                }
            }
        }

        out.writeStringList(adSizeTypes)
        adRefreshTime.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(it)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AdData> = AdDataCreator()
    }

    class AdDataCreator : Parcelable.Creator<AdData> {

        /**
         * Reads must follow writeToParcel's order exactly. Nothing records field lengths, so one
         * step out of place shifts every later value.
         */
        override fun createFromParcel(parcel: Parcel): AdData {
            return AdData(
                parcel.readInt().let {
                    if (it == 0) null else parcel.readInt() != 0
                },
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readInt().let {
                    if (it == 0) null else {
                        List(
                            size = parcel.readInt(),
                            init = { index ->
                                AdSizes.CREATOR.createFromParcel(parcel)
                            }
                        )
                    }
                },
                parcel.createStringArrayList(),
                parcel.readInt().let {
                    if (it == 0) null else parcel.readLong()
                }
            )
        }

        override fun newArray(size: Int): Array<AdData?> {
            return arrayOfNulls(size = size)
        }
    }
}
