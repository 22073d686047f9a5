/*
 * Holds a field name plus an optional list of integer values, filled by Gson from field_name and
 * selected_values and carried between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the same entries in the same order: the name first, then
 * the list in a presence-flagged form.
 */
package lokal.libraries.common.api.datamodels.dynamic.content.form

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DynamicFieldConstraint(
    @SerializedName("field_name") val fieldName: String,
    @SerializedName("selected_values") val anyOfSelectedValues: List<Int>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fieldName)
        // For [4, 7] the parcel gets 1, 2, 4, 7 after the name, and an empty list gets 1, 0, so it
        // reads back as an empty list rather than null.
        anyOfSelectedValues?.apply {
            parcel.writeInt(1)
            parcel.writeInt(this.size)
            forEach {
                parcel.writeInt(it)
            }
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DynamicFieldConstraint> {
        override fun createFromParcel(parcel: Parcel): DynamicFieldConstraint {
            // fieldName is non-null, so readString()!! throws if a null name was written.
            return DynamicFieldConstraint(
                parcel.readString()!!,
                // A leading 0 marks a missing list, otherwise the size and the values follow
                if (parcel.readInt() == 0) null else mutableListOf<Int>().also {
                    repeat(parcel.readInt()) { _ -> it.add(parcel.readInt()) }
                }.toList()
            )
        }

        override fun newArray(size: Int): Array<DynamicFieldConstraint?> {
            return arrayOfNulls(size)
        }
    }

}
