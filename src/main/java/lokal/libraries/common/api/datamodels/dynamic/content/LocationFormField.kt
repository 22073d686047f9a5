/*
 * Represents a location form field that carries its own list of nested sub-fields and a location
 * extraction URL, and makes it Parcelable so Android can pass it through a Parcel. writeToParcel
 * writes the inherited properties, then the sub-fields, then the URL. LocationFormFieldCreator
 * reads them back in exactly that order, so any change to one side must be mirrored in the other.
 * Sub-fields go through writeParcelable and readParcelable, so each child is rebuilt by its own
 * creator; constraints use DynamicFieldConstraint's own writeToParcel and CREATOR.
 */
package lokal.libraries.common.api.datamodels.dynamic.content

import android.os.Parcel
import android.os.Parcelable
import jobs.form.field.FieldType
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldConstraint

/**
 * The shared properties are passed up to DynamicFormField; only fields and locationExtractionUrl
 * are specific to this type, and both are non-null.
 */
data class LocationFormField(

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

    @SerializedName("fields")
    val fields: List<DynamicFormField>,

    @SerializedName("location_extraction_url")
    val locationExtractionUrl: String

) : DynamicFormField(
    id = id,
    fieldName = fieldName,
    fieldType = fieldType,
    title = title,
    hint = hint,
    orderId = orderId,
    draftable = draftable,
    enableOnFilling = enableOnFilling,
    visibleOnFilling = visibleOnFilling
) {

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a 0/1 marker telling whether a value follows.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        if (orderId != null) {
            dest.writeInt(1)
            dest.writeInt(orderId)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(fieldName)
        // The enum is stored by its constant name and restored with valueOf, which throws
        // IllegalArgumentException if the name matches no constant.
        dest.writeString(fieldType.name)
        // writeString accepts null, so title and hint need no presence marker.
        dest.writeString(title)
        dest.writeString(hint)
        if (draftable != null) {
            dest.writeInt(1)
            dest.writeInt(if (draftable) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        if (enableOnFilling != null) {
            dest.writeInt(1)
            // The count goes before the elements so the reader knows how many constraints to read;
            // for example, two constraints are written as 1, 2, followed by the two records.
            dest.writeInt(enableOnFilling.size)
            enableOnFilling.forEach { it.writeToParcel(dest, flags) }
        } else {
            dest.writeInt(0)
        }


        if (visibleOnFilling != null) {
            dest.writeInt(1)
            dest.writeInt(visibleOnFilling.size)
            visibleOnFilling.forEach { it.writeToParcel(dest, flags) }
        } else {
            dest.writeInt(0)
        }
        // fields is non-null, so it gets a count but no presence marker.
        dest.writeInt(fields.size)
        fields.forEach { dest.writeParcelable(it, flags) }
        dest.writeString(locationExtractionUrl)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LocationFormField> =
            LocationFormFieldCreator()
    }

    class LocationFormFieldCreator : Parcelable.Creator<LocationFormField> {
        override fun createFromParcel(source: Parcel): LocationFormField {
            // The !! throws if a null string was read; the writer always writes a non-null id
            // here.
            val id = source.readString()!!
            // The marker is read first, and the value only when the marker is nonzero, mirroring
            // the writer.
            val orderId = if (source.readInt() != 0) source.readInt() else null
            val fieldName = source.readString()!!
            val fieldType = FieldType.valueOf(source.readString()!!)
            val fieldTitle = source.readString()
            val hint = source.readString()
            // Marker 1 followed by 0 yields false, marker 1 followed by 1 yields true, and marker
            // 0 alone yields null.
            val draftable = if (source.readInt() != 0) source.readInt() != 0 else null
            val enableFillList =
                if (source.readInt() != 0) {
                    val size = source.readInt()
                    val list = ArrayList<DynamicFieldConstraint>(size)
                    for (i in 0 until size) {
                        list.add(DynamicFieldConstraint.CREATOR.createFromParcel(source))
                    }
                    list
                } else {
                    null
                }

            val visibilityList =
                if (source.readInt() != 0) {
                    val size = source.readInt()
                    val list = ArrayList<DynamicFieldConstraint>(size)
                    for (i in 0 until size) {
                        list.add(DynamicFieldConstraint.CREATOR.createFromParcel(source))
                    }
                    list
                } else {
                    null
                }
            val fieldsSize = source.readInt()
            val innerFields = ArrayList<DynamicFormField>(fieldsSize)
            for (i in 0 until fieldsSize) {
                // This class's class loader is used to resolve each child's class; the !! throws
                // if a child comes back null.
                innerFields.add(source.readParcelable<DynamicFormField>(LocationFormField::class.java.classLoader)!!)
            }
            val locationExtractionUrl = source.readString()!!
            return LocationFormField(
                id = id,
                orderId = orderId,
                fieldName = fieldName,
                fieldType = fieldType,
                title = fieldTitle,
                hint = hint,
                draftable = draftable,
                enableOnFilling = enableFillList,
                visibleOnFilling = visibilityList,
                fields = innerFields,
                locationExtractionUrl = locationExtractionUrl,
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<LocationFormField?> {
            return arrayOfNulls(size)
        }
    }
}
