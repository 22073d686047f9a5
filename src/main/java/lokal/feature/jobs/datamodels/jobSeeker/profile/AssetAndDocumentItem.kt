/*
 * Holds one asset or document group parsed by Gson, with an id, titles and a nullable list of
 * nullable Option entries, and copies itself through an Android Parcel by hand. createFromParcel
 * must read values in exactly the order writeToParcel writes them: id with its flag, englishTitle,
 * then the options block, then title. Each Option is written inline by its own writeToParcel, so
 * Option's read and write order must match as well.
 */
package lokal.feature.jobs.datamodels.jobSeeker.profile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AssetAndDocumentItem(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("english_title")
    val englishTitle: String?,
    @SerializedName("options")
    val options: List<Option?>?,
    @SerializedName("title")
    val title: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AssetAndDocumentItem> {
        override fun createFromParcel(parcel: Parcel): AssetAndDocumentItem {
            // Constructor arguments are evaluated left to right, so each readInt and readString
            // takes the next value in write order.
            return AssetAndDocumentItem(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else mutableListOf<Option?>().apply {
                    // The count is read once, then each element reads its flag and, when it is 1,
                    // hands the parcel to Option.CREATOR. For example, options [o, null] arrive as
                    // 1, 2, 1, o's fields, 0.
                    for (x in 0 until parcel.readInt()) add(if (parcel.readInt() == 0) null else Option.CREATOR.createFromParcel(parcel))
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AssetAndDocumentItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(englishTitle)
        if (options == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size comes before the elements so the reader knows how many flag and element
            // pairs follow.
            parcel.writeInt(options.size)
            for (option in options) {
                if (option == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // Option writes no length marker of its own, so the reader relies on
                    // Option.CREATOR consuming exactly the values written here.
                    option.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(title)
    }
}
