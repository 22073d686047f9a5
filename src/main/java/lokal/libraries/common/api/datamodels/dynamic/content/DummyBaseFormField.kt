/*
 * Holds a form field with only the shared base properties. Gson reads it from JSON by the
 * SerializedName keys, and Android passes it between components as a Parcelable. The parcel stores
 * no field names, so writeToParcel and the Parcel constructor must keep the same field order, and
 * CREATOR calls that constructor to rebuild the object. isSubSection is not passed to the base, so
 * it stays at its default of false and is never written to the parcel.
 */
package lokal.libraries.common.api.datamodels.dynamic.content

import android.os.Parcel
import android.os.Parcelable
import jobs.form.field.FieldType
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldConstraint

data class DummyBaseFormField(
    @SerializedName("id")
    override val id: String,

    @SerializedName("order_id")
    override val orderId: Int?,

    @SerializedName("field_name")
    override val fieldName: String,

    @SerializedName("field_type")
    override val fieldType: FieldType,

    @SerializedName("title")
    override val title: String?,

    @SerializedName("hint")
    override val hint: String?,

    @SerializedName("draftable")
    override val draftable: Boolean?,

    @SerializedName("enable_on_filling")
    override val enableOnFilling: List<DynamicFieldConstraint>?,

    @SerializedName("visible_on_filling")
    override val visibleOnFilling: List<DynamicFieldConstraint>?
): DynamicFormField(
    id, orderId, fieldName, fieldType, title, hint, draftable,
    enableOnFilling = enableOnFilling,
    visibleOnFilling = visibleOnFilling
), Parcelable {
    // Nullable values are preceded by a presence flag; lists by their size, without per-item flags
    constructor(parcel: Parcel) : this(
        parcel.readString()!!, // id
        if (parcel.readInt() == 0) null else parcel.readInt(), // orderId
        parcel.readString()!!, // fieldName
        FieldType.valueOf(parcel.readString()!!), // fieldType
        parcel.readString(), // title
        parcel.readString(), // hint
        if (parcel.readInt() == 0) null else parcel.readInt() != 0, // draftable
        if (parcel.readInt() == 0) null else parcel.readInt().let { size -> ArrayList<DynamicFieldConstraint>(size).apply { repeat(size) { add(DynamicFieldConstraint.CREATOR.createFromParcel(parcel)) } } }, // enableOnFilling
        if (parcel.readInt() == 0) null else parcel.readInt().let { size -> ArrayList<DynamicFieldConstraint>(size).apply { repeat(size) { add(DynamicFieldConstraint.CREATOR.createFromParcel(parcel)) } } } // visibleOnFilling
    )

    override fun describeContents() = 0

    /**
     * Writes fields in the exact order the Parcel constructor reads them. A nullable Int or
     * Boolean gets a 1 or 0 flag first, so an orderId of 5 is written as 1, 5, and a null orderId
     * is written as just 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id) // Write id first
        parcel.writeInt(orderId?.let { 1 } ?: 0) // Write orderId
        orderId?.let { parcel.writeInt(it) } // Write orderId
        parcel.writeString(fieldName) // Write fieldName
        // Stores the enum by its name. On reading, valueOf throws if no constant has that name.
        parcel.writeString(fieldType.name) // Write fieldType
        // writeString accepts null, so title and hint need no presence flag.
        parcel.writeString(title) // Write title
        parcel.writeString(hint) // Write hint
        parcel.writeInt(draftable?.let { 1 } ?: 0) // Write draftable
        draftable?.let { parcel.writeInt(if (it) 1 else 0) } // Write draftable
        // A list of two constraints is written as 1, 2, then the data of each constraint in turn.
        // A null list is written as just 0, and there are no flags for single items.
        parcel.writeInt(enableOnFilling?.let { 1 } ?: 0) // Write enableOnFilling
        enableOnFilling?.let {// Write enableOnFilling
            parcel.writeInt(it.size)
            it.forEach { constraint -> constraint.writeToParcel(parcel, flags) }
        }
        parcel.writeInt(visibleOnFilling?.let { 1 } ?: 0) // Write visibleOnFilling
        visibleOnFilling?.let {// Write visibleOnFilling
            parcel.writeInt(it.size)
            it.forEach { constraint -> constraint.writeToParcel(parcel, flags) }
        }
    }

    /**
     * Android uses this creator to rebuild single instances and typed arrays of this class from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<DummyBaseFormField> {
        override fun createFromParcel(parcel: Parcel): DummyBaseFormField {
            return DummyBaseFormField(parcel)
        }

        override fun newArray(size: Int): Array<DummyBaseFormField?> {
            return arrayOfNulls(size)
        }
    }

}
