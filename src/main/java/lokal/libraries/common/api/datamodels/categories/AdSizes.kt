/*
 * Holds an ad slot's width and height as parsed by Gson and carries them across Android Parcels.
 * Each dimension is written as a marker int: 0 for null, or 1 followed by the value.
 * AdSizesCreator reads width and then height in that same order.
 */
package lokal.libraries.common.api.datamodels.categories

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AdSizes(
    @SerializedName("width")
    var width: Int? = null,
    @SerializedName("height")
    var height: Int? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdSizes) return false
        
        if (width != other.width) return false
        if (height != other.height) return false
        
        return true
    }

    /**
     * Uses 31 as the multiplier over width and then height, with null counted as 0. Example: width
     * 2 and height 3 give 31 * 2 + 3 = 65.
     */
    override fun hashCode(): Int {
        var result = width?.hashCode() ?: 0
        result = 31 * result + (height?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdSizes(width=$width, height=$height)"
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // Example: width 320 and height null write the ints 1, 320, 0, and reading them gives back
        // 320 and null.
        width.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        height.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AdSizes> = AdSizesCreator()
    }

    class AdSizesCreator: Parcelable.Creator<AdSizes> {

        override fun createFromParcel(parcel: Parcel): AdSizes {
            return AdSizes(
                parcel.readInt().let {
                    if(it == 0) null else parcel.readInt()
                },
                parcel.readInt().let {
                    if(it == 0) null else parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<AdSizes?> {
            return arrayOfNulls(size)
        }
    }
}
