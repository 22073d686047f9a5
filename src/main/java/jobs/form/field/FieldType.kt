/*
 * Lists the job form field kinds, each tagged by SerializedName with a number string.
 */
package jobs.form.field

import com.google.gson.annotations.SerializedName

enum class FieldType {
    @SerializedName("1") INPUT,
    @SerializedName("3") TEXT,
    @SerializedName("2") RADIO,
    @SerializedName("4") CHECKBOX,
    @SerializedName("6") DATE,
    @SerializedName("12") LOCATION,
    @SerializedName("13") INPUT_SECTION
}
