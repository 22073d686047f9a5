/*
 * Holds one incentive whose JSON key is value, exposed here as name and parceled as a single
 * nullable string.
 */
package lokal.libraries.common.api.datamodels.classifieds

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Incentive(
    @SerializedName("value")
    val name: String? = null
): Parcelable{

    /**
     * Rebuilds the incentive from the one string that writeToParcel writes, and a null name is
     * read back as null.
     */
    protected constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Incentive>{
        override fun createFromParcel(parcel: Parcel): Incentive {
            return Incentive(parcel)
        }

        override fun newArray(size: Int): Array<Incentive?> {
            return arrayOfNulls(size)
        }
    }

}
