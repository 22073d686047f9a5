/*
 * Lists the job form field kinds, each tagged by c_2 with a number string.
 */
package jobs.form.field

import com.google.gson.annotations.SerializedName as c_2

enum class FieldType {
    @c_2("1") INPUT,
    @c_2("3") TEXT,
    @c_2("2") RADIO,
    @c_2("4") CHECKBOX,
    @c_2("6") DATE,
    @c_2("12") LOCATION,
    @c_2("13") INPUT_SECTION
}
