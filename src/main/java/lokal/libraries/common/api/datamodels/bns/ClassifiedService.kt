/*
 * Describes a classified service with an id, local and English names, an optional category config
 * and a timestamp mode, parsed by Gson and passed through parcels. The Parcel constructor reads
 * the fields in exactly the order writeToParcel writes them, and CREATOR delegates to it.
 */
package lokal.libraries.common.api.datamodels.bns

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import lokal.libraries.common.api.datamodels.categories.CategoryConfig

data class ClassifiedService(
            @SerializedName("id") val id: Int,
            @SerializedName("name") val name: String?,
            @SerializedName("english_name") val engName: String?,
            @SerializedName("category_config") var categoryConfig: CategoryConfig?,
            @SerializedName("save_new_posts_count_timestamp") val timestampMode: Int?
            ): Parcelable {

    /**
     * Builds an empty service with id 0, empty names, no config and mode 0.
     */
    constructor() : this(0, "", "", null, 0)

    /**
     * CategoryConfig is read with its own class loader so that the nested Parcelable can be
     * rebuilt.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(CategoryConfig::class.java.classLoader),
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(engName)
        parcel.writeParcelable(categoryConfig, flags)
        // A null timestampMode is written as 0, so after a round trip it comes back as 0 rather
        // than null.
        parcel.writeInt(timestampMode ?: 0)
    }

    companion object CREATOR : Parcelable.Creator<ClassifiedService> {
        override fun createFromParcel(parcel: Parcel): ClassifiedService {
            return ClassifiedService(parcel)
        }

        override fun newArray(size: Int): Array<ClassifiedService?> {
            return arrayOfNulls(size)
        }
    }

}
