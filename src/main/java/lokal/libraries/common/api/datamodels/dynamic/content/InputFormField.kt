/*
 * Holds one text-input field of a dynamic form, read from JSON through Gson key names and carried
 * between Android components as a Parcelable. Shared form-field values go to the DynamicFormField
 * base constructor, while input settings such as value, type, filter, validations, icons and
 * limits stay here. writeToParcel flattens every property in a fixed order, and
 * InputFormFieldCreator.createFromParcel reads them back in that same order, so the two must
 * change together. Nullable numbers, booleans and lists carry a 0/1 presence int before their
 * data.
 */
package lokal.libraries.common.api.datamodels.dynamic.content

import android.os.Parcel
import android.os.Parcelable
import jobs.form.field.FieldType
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldConstraint
import lokal.libraries.common.api.datamodels.dynamic.content.form.input.InputValidation

/**
 * Each property maps to the JSON key in its SerializedName, and the overridden ones are also
 * passed to the base class constructor.
 */
data class InputFormField(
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

    @SerializedName("input_type")
    val inputType: Int?,

    @SerializedName("input_filter")
    val inputFilter: Int?,

    @SerializedName("validations")
    val validations: List<InputValidation>?,

    @SerializedName("start_icon")
    val startIcon: String?,

    @SerializedName("end_icon")
    val endIcon: String?,

    @SerializedName("max_lines")
    val maxLines: Int?,

    @SerializedName("is_sub_section")
    override val isSubSection: Boolean?,

    @SerializedName("max_char_length")
    val maxCharLength: Int?
) : DynamicFormField(
    id,
    orderId,
    fieldName,
    fieldType,
    title,
    hint,
    draftable,
    isSubSection,
    enableOnFilling,
    visibleOnFilling
) {

    /**
     * Zero declares that the flattened form holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nothing in the parcel marks where a field starts, so the write order here is the only
     * layout; inserting, dropping or reordering a write without the same change in
     * createFromParcel shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // For example, orderId 5 writes 1 then 5, and null writes a lone 0, which the reader turns
        // back into null without a second read.
        if (orderId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(orderId)
        }

        out.writeString(fieldName)
        // The enum is stored by constant name, so renaming a constant breaks reading parcels
        // written with the old name.
        out.writeString(fieldType.name)
        // writeString accepts null itself, so nullable strings need no presence flag.
        out.writeString(title)
        out.writeString(hint)


        if (draftable == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Booleans become ints: true is 1 and false is 0, after the presence flag 1.
            out.writeInt(if (draftable) 1 else 0)
        }

        // A list writes its flag, its size, then each condition; an empty list writes 1 and 0 and
        // reads back as an empty list, not null.
        if (enableOnFilling == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(enableOnFilling.size)
            for (condition in enableOnFilling) {
                condition.writeToParcel(out, flags)
            }
        }

        if (visibleOnFilling == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(visibleOnFilling.size)
            for (condition in visibleOnFilling) {
                condition.writeToParcel(out, flags)
            }
        }

        out.writeString(value)
        if (inputType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(inputType)
        }

        if (inputFilter == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(inputFilter)
        }

        if (validations == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(validations.size)
            for (condition in validations) {
                condition.writeToParcel(out, flags)
            }
        }

        out.writeString(startIcon)
        out.writeString(endIcon)
        if (maxLines == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(maxLines)
        }

        if (isSubSection == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isSubSection) 1 else 0)
        }

        if (maxCharLength == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(maxCharLength)
        }
    }

    /**
     * Reads values strictly in the order writeToParcel wrote them, using the same presence-flag
     * convention.
     */
    class InputFormFieldCreator : Parcelable.Creator<InputFormField> {
        override fun createFromParcel(parcel: Parcel): InputFormField {
            // Throws NullPointerException if the parcel holds a null string here, since id and
            // fieldName are non-null.
            val id = parcel.readString()!!
            val orderId = if (parcel.readInt() == 0) null else parcel.readInt()
            val fieldName = parcel.readString()!!
            // valueOf throws IllegalArgumentException if the stored name matches no FieldType
            // constant.
            val fieldType = FieldType.valueOf(parcel.readString()!!)
            val title = parcel.readString()
            val hint = parcel.readString()
            // Reads the flag first; for flag 1 followed by 0, draftable becomes false rather than
            // null.
            val draftable = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val enableOnFilling: ArrayList<DynamicFieldConstraint>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The list is created with the stored size as capacity, and repeat runs zero times
                // when that size is 0.
                val list = ArrayList<DynamicFieldConstraint>(size)
                repeat(size) {
                    list.add(DynamicFieldConstraint.CREATOR.createFromParcel(parcel))
                }
                list
            }

            val visibleOnFilling: ArrayList<DynamicFieldConstraint>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<DynamicFieldConstraint>(size)
                repeat(size) {
                    list.add(DynamicFieldConstraint.CREATOR.createFromParcel(parcel))
                }
                list
            }

            val value = parcel.readString()
            val inputType = if (parcel.readInt() == 0) null else parcel.readInt()
            val inputFilter = if (parcel.readInt() == 0) null else parcel.readInt()
            val validations: ArrayList<InputValidation>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<InputValidation>(size)
                repeat(size) {
                    list.add(InputValidation.CREATOR.createFromParcel(parcel))
                }
                list
            }

            val startIcon = parcel.readString()
            val endIcon = parcel.readString()
            val maxLines = if (parcel.readInt() == 0) null else parcel.readInt()
            val isSubSection = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val maxCharLength = if (parcel.readInt() == 0) null else parcel.readInt()

            // Arguments are positional and must follow the data class parameter order, which
            // differs from the base class constructor order.
            return InputFormField(
                id, orderId, fieldName, fieldType, title, hint, draftable,
                enableOnFilling, visibleOnFilling, value, inputType, inputFilter,
                validations, startIcon, endIcon, maxLines, isSubSection, maxCharLength
            )
        }

        /**
         * Android uses this to build typed arrays of this Parcelable, with every slot starting as
         * null.
         */
        override fun newArray(size: Int): Array<InputFormField?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InputFormField> = InputFormFieldCreator()
    }
}
