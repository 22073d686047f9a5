package lokal.libraries.common.api.datamodels.dynamic.content

import android.os.Parcel
import android.os.Parcelable
import jobs.form.field.FieldType
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldConstraint
import lokal.libraries.common.api.datamodels.dynamic.content.form.date.DateSelectionLimit

/**
 * Form field for picking a date; each field maps to the key named in its SerializedName annotation, and the
 * class also travels through a Parcel.
 */
data class DateFormField(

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
    override val visibleOnFilling: List<DynamicFieldConstraint>?,

    @SerializedName("value")
    val value: String?,

    @SerializedName("date_format")
    val dateFormat: String,

    @SerializedName("spinner")
    val spinner: Boolean,

    @SerializedName("limit")
    val limit: DateSelectionLimit?,

    @SerializedName("mandatory_error")
    val mandatoryError: String?,

    @SerializedName("pre_selected_date")
    val preSelectedDate: String?
) : DynamicFormField(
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
        if (parcel.readInt() == 0) null else parcel.readInt().let { size -> ArrayList<DynamicFieldConstraint>(size).apply { repeat(size) { add(DynamicFieldConstraint.CREATOR.createFromParcel(parcel)) } } }, // visibleOnFilling
        parcel.readString(), // value
        parcel.readString()!!, // dateFormat
        parcel.readInt() != 0, // spinner
        if (parcel.readInt() != 0) DateSelectionLimit.CREATOR.createFromParcel(parcel) else null, // limit
        parcel.readString(), // mandatoryError
        parcel.readString() // preSelectedDate
    )


    /**
     * Write order must match the Parcel constructor exactly, since fields are read back by
     * position; adding or moving a field means changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id) // Write id first
        // Presence flag: 1 then the value, or 0 alone for null; the reader takes the second int
        // only after seeing a non-zero flag.
        parcel.writeInt(orderId?.let { 1 } ?: 0) // Write orderId
        orderId?.let { parcel.writeInt(it) } // Write orderId
        parcel.writeString(fieldName) // Write fieldName
        parcel.writeString(fieldType.name) // Write fieldType
        parcel.writeString(title) // Write title
        parcel.writeString(hint) // Write hint
        // Nullable Boolean needs two ints: a presence flag, then 1 or 0 for the value itself.
        parcel.writeInt(draftable?.let { 1 } ?: 0) // Write draftable
        draftable?.let { parcel.writeInt(if (it) 1 else 0) } // Write draftable
        // A non-null empty list is written as flag 1 and size 0, so it reads back as an empty list
        // rather than null.
        parcel.writeInt(enableOnFilling?.let { 1 } ?: 0) // Write enableOnFilling
        enableOnFilling?.let {// Write enableOnFilling
            parcel.writeInt(it.size)
            // Items go in without their own null flags, so the reader pulls exactly size items
            // back to back.
            it.forEach { constraint -> constraint.writeToParcel(parcel, flags) }
        }
        parcel.writeInt(visibleOnFilling?.let { 1 } ?: 0) // Write visibleOnFilling
        visibleOnFilling?.let {// Write visibleOnFilling
            parcel.writeInt(it.size)
            it.forEach { constraint -> constraint.writeToParcel(parcel, flags) }
        }
        parcel.writeString(value) // Write value
        parcel.writeString(dateFormat) // Write dateFormat
        parcel.writeInt(if (spinner) 1 else 0) // Write spinner
        // limit is written only when the flag is 1; the reader checks the same flag before calling
        // DateSelectionLimit.CREATOR.
        parcel.writeInt(limit?.let { 1 } ?: 0) // Write limit
        limit?.writeToParcel(parcel, flags) // Write limit
        parcel.writeString(mandatoryError) // Write mandatoryError
        parcel.writeString(preSelectedDate) // Write preSelectedDate
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0


    /**
     * Named CREATOR because Android looks up a static field of that name to rebuild Parcelable
     * objects.
     */
    companion object CREATOR : Parcelable.Creator<DateFormField> {
        override fun createFromParcel(parcel: Parcel): DateFormField{
            return DateFormField(parcel)
        }

        override fun newArray(size: Int): Array<DateFormField?> {
            return arrayOfNulls(size)
        }

    }

}
