/*
 * Represents one selectable option inside a ContentData list, with id, order, type, titles and a
 * mutable selected flag, mapped from JSON by Gson. The nullable numbers and flag go through
 * writeValue and readValue, which store a type tag before each value, so a null survives the
 * Parcel round trip instead of turning into false.
 */
package lokal.libraries.common.api.datamodels.classifieds.jobSeeker

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ContentValue(
    @SerializedName("english_name")
    val english_name: String?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("order_id")
    val order_id: Int?,
    @SerializedName("selected")
    var selected: Boolean?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("type")
    val type: Int?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    /**
     * The write order must match the Parcel constructor exactly: english_name, id, order_id,
     * selected, title, type.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(english_name)
        parcel.writeValue(id)
        parcel.writeValue(order_id)
        parcel.writeValue(selected)
        parcel.writeString(title)
        parcel.writeValue(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentValue> {
        override fun createFromParcel(parcel: Parcel): ContentValue {
            return ContentValue(parcel)
        }

        override fun newArray(size: Int): Array<ContentValue?> {
            return arrayOfNulls(size)
        }
    }
}
