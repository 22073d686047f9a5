/*
 * Wraps a list of SelectionOption results read by Gson and parcels it as a count followed by each
 * option, written through the option's own writeToParcel.
 */
package lokal.libraries.common.api.datamodels.dynamic.content.form.selection

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SelectionOptionsPage(
    @SerializedName("results") val results: List<SelectionOption>
) : Parcelable {

    /**
     * There is no per-item flag, so for two options the parcel holds 2 and then each option's
     * fields back to back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(results.size)
        results.forEach { data ->
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectionOptionsPage> {
        override fun createFromParcel(parcel: Parcel): SelectionOptionsPage {
            return SelectionOptionsPage(
                mutableListOf<SelectionOption>().also { list ->
                    repeat(parcel.readInt()) {
                        // SelectionOption's reader consumes exactly the entries one option wrote,
                        // which leaves the parcel at the start of the next option.
                        list.add(SelectionOption.createFromParcel(parcel))
                    }
                }.toList()
            )
        }

        override fun newArray(size: Int): Array<SelectionOptionsPage?> {
            return arrayOfNulls(size)
        }
    }

}
