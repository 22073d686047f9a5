/*
 * Describes one job form field as parsed from JSON and parcels it in a fixed order that
 * createFromParcel mirrors exactly. The two enum-typed values travel as their constant names. The
 * nullable options list is written behind a presence flag, so null and empty stay distinct after a
 * round trip.
 */
package lokal.libraries.common.api.datamodels.jobs.form

import android.os.Parcel
import android.os.Parcelable
import jobs.form.field.FieldType
import renderstyle.RenderStyle
import com.google.gson.annotations.SerializedName

data class JobFormField(
    @SerializedName("field_name")
    val fieldName: String,
    @SerializedName("field_type")
    val fieldType: FieldType,
    @SerializedName("render_style")
    val renderStyle: RenderStyle,
    @SerializedName("title")
    val title: String,
    @SerializedName("hint")
    val hint: String?,
    @SerializedName("value")
    val value: String?,
    @SerializedName("options")
    val options: List<JobFormOption>?,
    @SerializedName("mandatory_error")
    val mandatoryError: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<JobFormField> {
        override fun createFromParcel(parcel: Parcel): JobFormField {
            // Reads in exactly the write order; the non-null strings use !!, relying on
            // writeToParcel having stored them non-null, and each enum is rebuilt by valueOf,
            // which throws if the name matches no constant. For options, the first int is the
            // presence flag, and only when it is nonzero is a second int read as the count.
            return JobFormField(
                fieldName = parcel.readString()!!,
                fieldType = FieldType.valueOf(parcel.readString()!!),
                renderStyle = RenderStyle.valueOf(parcel.readString()!!),
                title = parcel.readString()!!,
                hint = parcel.readString(),
                value = parcel.readString(),
                options = if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                    JobFormOption.CREATOR.createFromParcel(parcel)
                },
                mandatoryError = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<JobFormField?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(fieldName)
            writeString(fieldType.name)
            writeString(renderStyle.name)
            writeString(title)
            writeString(hint)
            writeString(value)

            // Flag 0 means null; flag 1 is followed by the count and the items, so an empty list
            // writes 1 then 0 and reads back as empty, not null.
            if (options == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(options.size)
                options.forEach { it.writeToParcel(dest, flags) }
            }

            writeString(mandatoryError)
        }
    }
}
