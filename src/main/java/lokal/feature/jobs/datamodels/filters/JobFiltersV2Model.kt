/*
 * Holds a filter screen's toolbar title, clear-button text and a list of DynamicFormField entries,
 * mapped from JSON by Gson and made Parcelable. The list is written as a count followed by each
 * field through writeParcelable. The Parcel constructor reads the same count and calls
 * readParcelable that many times, so both sides must keep this order.
 */
package lokal.feature.jobs.datamodels.filters

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField

data class JobFiltersV2Model(
    @SerializedName("toolbar_title")
    val toolbarTitle: String?,

    @SerializedName("clear_button_text")
    val clearButtonText: String?,

    @SerializedName("fields")
    val fields: List<DynamicFormField>
) : Parcelable {


    /**
     * Unlike the other lists in this package, fields has no null flag: writeToParcel always writes
     * its size. An empty list writes 0, and the loop then adds nothing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { count ->
            val listOfDynamicFormFields = ArrayList<DynamicFormField>(count)
            for (i in 0 until count) {
                // readParcelable uses this class loader to resolve the class name that
                // writeParcelable stored ahead of each field.
                listOfDynamicFormFields.add(
                    parcel.readParcelable(JobFiltersV2Model::class.java.classLoader)
                )
            }
            listOfDynamicFormFields
        }) {
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(toolbarTitle)
        parcel.writeString(clearButtonText)
        // The count must come before the elements, because the constructor sizes its loop from it.
        parcel.writeInt(fields.size)
        fields.forEach { formField ->
            parcel.writeParcelable(formField, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JobFiltersV2Model> {
        override fun createFromParcel(parcel: Parcel): JobFiltersV2Model {
            return JobFiltersV2Model(parcel)
        }

        override fun newArray(size: Int): Array<JobFiltersV2Model?> {
            return arrayOfNulls(size)
        }
    }
}
