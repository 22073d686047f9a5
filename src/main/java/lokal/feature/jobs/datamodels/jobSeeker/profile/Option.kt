/*
 * Holds one document or asset choice parsed by Gson, with type, URL, titles, status, order and
 * placeholder fields. isAcknowledged is the only var, so it can change after parsing. The
 * Parcelable code is written by hand: strings are written directly, and each nullable Int or
 * Boolean is written as a flag followed by its value. The reader must follow the same order,
 * including when the Option is read inline from an AssetAndDocumentItem parcel.
 */
package lokal.feature.jobs.datamodels.jobSeeker.profile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Option(
    @SerializedName("document_type")
    val documentType: String?,
    @SerializedName("document_url")
    val documentUrl: String?,
    @SerializedName("english_title")
    val englishTitle: String?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("is_acknowledged")
    var isAcknowledged: Boolean?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("order_id")
    val orderId: Int?,
    @SerializedName("placeholder_image")
    val placeHolderImage : String?,
    @SerializedName("placeholder_title")
    val placeHolderTitle : String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel): Option {
            // Arguments are read in constructor order, which matches the write order below. A
            // present Int or Boolean takes two ints from the parcel, and a null one takes a single
            // 0.
            return Option(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Option?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(documentType)
        parcel.writeString(documentUrl)
        parcel.writeString(englishTitle)
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        // isAcknowledged is a var property, so Kotlin cannot smart-cast it after a null check.
        // Copying it to a local val allows the if test below.
        val acknowledged = isAcknowledged
        if (acknowledged == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is stored as an int, and the reader treats any nonzero value as true.
            // For example, false is written as 1, 0 and read back as false, while null is written
            // as 0 alone.
            parcel.writeInt(if (acknowledged) 1 else 0)
        }
        parcel.writeString(status)
        parcel.writeString(subtitle)
        parcel.writeString(title)
        // orderId uses the same flag scheme as id. Both nullable Ints sit at fixed positions, so
        // reordering fields here without changing createFromParcel would shift every later read.
        if (orderId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orderId)
        }
        parcel.writeString(placeHolderImage)
        parcel.writeString(placeHolderTitle)
    }
}
