/*
 * Describes a language by English and native names, an exists flag and an optional ErrorHandling,
 * and moves them through a Parcel. The Parcel constructor reads the fields in the order
 * writeToParcel writes them, and CREATOR hands off to that constructor.
 */
package lokal.libraries.common.api.datamodels.locations

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LokalLanguage(
    @SerializedName("english_name")
    private val englishName: String?,
    @SerializedName("name")
    private val name: String?,
    @SerializedName("exists")
    private val exists: Boolean?,
    @SerializedName("error_handling")
    private val errorHandling: ErrorHandling?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        englishName = parcel.readString(),
        name = parcel.readString(),
        exists = parcel.readByte() != 0.toByte(),
        errorHandling = parcel.readParcelable(ErrorHandling::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(englishName)
        parcel.writeString(name)
        // Only true writes 1, so false and null both write 0.
        parcel.writeByte(if (exists == true) 1 else 0)
        parcel.writeParcelable(errorHandling, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LokalLanguage> {
        override fun createFromParcel(parcel: Parcel): LokalLanguage {
            return LokalLanguage(parcel)
        }

        override fun newArray(size: Int): Array<LokalLanguage?> {
            return arrayOfNulls(size)
        }
    }


}
