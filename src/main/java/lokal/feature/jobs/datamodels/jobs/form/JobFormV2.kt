/*
 * Holds a named form (a title, a subtitle and a list of dynamic fields) that can be passed between
 * Android components in a Parcel. The secondary constructor reads back exactly what writeToParcel
 * writes, in the same order: three strings, a count, then each field as a nested parcelable.
 * CREATOR is the object the platform calls to rebuild instances.
 */
package lokal.feature.jobs.datamodels.jobs.form

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField

data class JobFormV2(
    @SerializedName("name")
    val name: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("sub_title")
    val subTitle: String,
    @SerializedName("fields")
    val fields: List<DynamicFormField>
) : Parcelable {
    // Null entries are kept so the list has the size that was written
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        arrayListOf<DynamicFormField?>().apply {
            repeat(parcel.readInt()) {
                add(
                    parcel.readParcelable<DynamicFormField>(
                        JobFormV2::class.java.classLoader
                    )
                )
            }
        } as List<DynamicFormField>
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(title)
        parcel.writeString(subTitle)
        // The count is written before the fields so the reading constructor knows how many to read
        // back. If this order changes, the constructor reads the wrong values.
        parcel.writeInt(fields.size)
        fields.forEach { parcel.writeParcelable(it, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JobFormV2> {
        override fun createFromParcel(parcel: Parcel): JobFormV2 {
            return JobFormV2(parcel)
        }

        override fun newArray(size: Int): Array<JobFormV2?> {
            return arrayOfNulls(size)
        }
    }
}
