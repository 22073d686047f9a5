/*
 * Describes one choice in a selection field, with optional order, id, titles, a mutable selected
 * state, and icon and image strings, all filled by Gson and carried through parcels. The eight
 * fields are written and read in declaration order. Nullable Ints and the nullable Boolean each
 * take a presence flag and then their value, while strings go in directly as nullable strings.
 */
package lokal.libraries.common.api.datamodels.dynamic.content.form.selection

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SelectionOption(
    @SerializedName("order_id") val orderId: Int? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("english_name") val titleEng: String? = null,
    @SerializedName("selected") var selected: Boolean? = null,
    @SerializedName("start_icon") val startIcon: String? = null,
    @SerializedName("end_icon") val endIcon: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,

    ) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        orderId?.apply {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        id?.apply {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        parcel.writeString(title)
        parcel.writeString(titleEng)
        // selected becomes ints: true writes 1, 1, false writes 1, 0, and null writes just 0.
        selected?.apply {
            parcel.writeInt(1)
            parcel.writeInt(if (this) 1 else 0)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        parcel.writeString(startIcon)
        parcel.writeString(endIcon)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectionOption> {
        /**
         * Reads mirror writeToParcel exactly. For the Boolean, after a nonzero flag any nonzero
         * int counts as true.
         */
        override fun createFromParcel(parcel: Parcel): SelectionOption {
            return SelectionOption(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SelectionOption?> {
            return arrayOfNulls(size)
        }
    }
}
