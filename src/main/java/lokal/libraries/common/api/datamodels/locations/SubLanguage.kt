/*
 * Holds one selectable language entry: a name, selected and unselected image strings, a locale,
 * header and footer string lists and a selection flag. The Parcel constructor reads the fields in
 * the exact order writeToParcel writes them, and CREATOR delegates to it.
 */
package lokal.libraries.common.api.datamodels.locations

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SubLanguage(
    @SerializedName("name")
    val name: String?,
    @SerializedName("selected_image")
    val selectedImage: String?,
    @SerializedName("image")
    val unSelectedImage: String?,
    @SerializedName("locale")
    val locale: String?,
    @SerializedName("header")
    val header: ArrayList<String?>?,
    @SerializedName("footer")
    val footer: ArrayList<String?>?,
    @SerializedName("is_selected")
    var isSelected: Boolean,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        name = parcel.readString(),
        selectedImage = parcel.readString(),
        unSelectedImage = parcel.readString(),
        locale = parcel.readString(),
        header = parcel.createStringArrayList(),
        footer = parcel.createStringArrayList(),
        isSelected = parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, dest: Int) {
        parcel.writeString(name)
        parcel.writeString(selectedImage)
        parcel.writeString(unSelectedImage)
        parcel.writeString(locale)
        parcel.writeStringList(header)
        parcel.writeStringList(footer)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubLanguage> {
        override fun createFromParcel(parcel: Parcel): SubLanguage {
            return SubLanguage(parcel)
        }

        override fun newArray(size: Int): Array<SubLanguage?> {
            return arrayOfNulls(size)
        }
    }

}
