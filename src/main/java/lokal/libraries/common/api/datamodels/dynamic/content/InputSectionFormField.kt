/*
 * Holds a dynamic form section that groups child DynamicFormField entries and can be carried
 * between Android components as a Parcelable. The shared form-field values are written and read
 * with the same 0/1 presence-flag layout used by InputFormField. After them comes the child count,
 * then each child written with writeParcelable. Because of that, each child is restored by its own
 * class's CREATOR, and a nested section recurses through this creator. writeToParcel and
 * InputSectionFormFieldCreator.createFromParcel must keep an identical field order.
 */
package lokal.libraries.common.api.datamodels.dynamic.content

import android.os.Parcel
import android.os.Parcelable
import jobs.form.field.FieldType
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldConstraint

/**
 * Unlike the other properties, fields is non-null, so the parcel stores it without a presence
 * flag.
 */
data class InputSectionFormField(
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

    @SerializedName("is_sub_section")
    override val isSubSection: Boolean?,

    @SerializedName("fields")
    val fields: List<DynamicFormField>
) : DynamicFormField(id, orderId, fieldName, fieldType, title, hint, draftable,
isSubSection, enableOnFilling, visibleOnFilling) {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout matches InputFormField up to visibleOnFilling, then continues with isSubSection
     * and the child fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        if (orderId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(orderId)
        }
        out.writeString(fieldName)
        out.writeString(fieldType.name)
        out.writeString(title)
        out.writeString(hint)
        if (draftable == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (draftable) 1 else 0)
        }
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
        if (isSubSection == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isSubSection) 1 else 0)
        }

        // Writes the child count with no presence flag because fields is non-null; an empty
        // section writes just 0.
        out.writeInt(fields.size)
        for (field in fields) {
            // writeParcelable also records each child's class name, so a list mixing field
            // subclasses comes back with the same concrete types.
            out.writeParcelable(field, flags)
        }
    }


    class InputSectionFormFieldCreator : Parcelable.Creator<InputSectionFormField> {
        /**
         * The suppression covers the final cast of the read list to List<DynamicFormField>, which
         * generic erasure leaves unchecked at runtime.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): InputSectionFormField {
            val id = parcel.readString()!!
            val orderId = if (parcel.readInt() == 0) null else parcel.readInt()
            val fieldName = parcel.readString()!!
            val fieldType = FieldType.valueOf(parcel.readString()!!)
            val title = parcel.readString()
            val hint = parcel.readString()
            val draftable = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val enableOnFilling: ArrayList<DynamicFieldConstraint>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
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

            val isSubSection = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // Read directly as a count, matching the flagless size written for fields.
            val size = parcel.readInt()
            // Entries are kept exactly as read from the parcel
            val fields = ArrayList<DynamicFormField?>(size)
            repeat(size) {
                // This class's loader is passed so readParcelable can resolve each recorded child
                // class and find its CREATOR.
                fields.add(parcel.readParcelable(InputSectionFormField::class.java.classLoader))
            }

            // Constructor arguments follow the data class parameter order, which places
            // isSubSection right before fields.
            return InputSectionFormField(
                id, orderId, fieldName, fieldType, title, hint, draftable,
                enableOnFilling, visibleOnFilling, isSubSection, fields as List<DynamicFormField>
            )
        }

        override fun newArray(size: Int): Array<InputSectionFormField?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InputSectionFormField> = InputSectionFormFieldCreator()
    }
}
