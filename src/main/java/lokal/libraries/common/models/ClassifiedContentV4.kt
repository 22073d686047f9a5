/*
 * Holds a keyed name/value entry, with an icon, a sort order and an optional list of nested
 * entries of the same type, read from JSON by Gson through the serialized names and copied across
 * an Android Parcel by hand. writeToParcel writes the five strings, then order and contents, each
 * behind a flag, and recurses into every non-null child. CREATOR.createFromParcel reads the same
 * values back in the same order. Any field added, removed or moved must change in both places at
 * the same position, or every later value is read from the wrong slot.
 */
package lokal.libraries.common.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ClassifiedContentV4(
        @SerializedName("field_key") val key: String? = null,
        @SerializedName("field_name") val fieldName: String? = null,
        @SerializedName("field_value") val fieldValue: String? = null,
        @SerializedName("eng_name") private val engName: String? = null,
        @SerializedName("icon") val icon: String? = null,
        @SerializedName("order") val order: Int? = null,
        @SerializedName("contents") val contents: List<ClassifiedContentV4?>? = null
):Parcelable{
    // Nullable values are written with a presence flag (0 = null, 1 = present).
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(fieldName)
        out.writeString(fieldValue)
        out.writeString(engName)
        out.writeString(icon)
        if (order == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(order)
        }
        if (contents == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The count comes before the items so the reader knows how many to read; for example
            // contents = [a, null] writes 1, 2, then 1 followed by a's fields, then 0.
            out.writeInt(contents.size)
            for (content in contents) {
                if (content == null) {
                    out.writeInt(0)
                    continue
                }
                out.writeInt(1)
                // Children are written inline, in order, with no length of their own, so the
                // reader must use exactly the same recursion to stay aligned.
                content.writeToParcel(out, flags)
            }
        }
    }
    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents()= 0

    companion object CREATOR : Parcelable.Creator<ClassifiedContentV4> {
        override fun createFromParcel(parcel: Parcel): ClassifiedContentV4 = ClassifiedContentV4(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Read only after the list flag is 1, matching the write order.
                    val size = parcel.readInt()
                    val list = ArrayList<ClassifiedContentV4?>(size)
                    repeat(size) {
                        // Each child's own flag comes first; a 1 recurses on the same parcel,
                        // continuing from the current read position.
                        list.add(if (parcel.readInt() == 0) null else createFromParcel(parcel))
                    }
                    list
                }
        )

        override fun newArray(size: Int): Array<ClassifiedContentV4?> = arrayOfNulls(size)
    }
}
