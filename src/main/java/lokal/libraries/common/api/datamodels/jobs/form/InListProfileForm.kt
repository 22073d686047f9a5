/*
 * Wraps a list of job form fields and a numeric type as a Classified item, exposing that type
 * through getType, and flattens both into a Parcel. writeToParcel and createFromParcel must keep
 * the same order: field count, each field's own parcel data, then the type.
 */
package lokal.libraries.common.api.datamodels.jobs.form

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.classifieds.Classified

data class InListProfileForm(
    @SerializedName("fields")
    private val fields: List<JobFormField>,
    @SerializedName("type")
    private val type: Int,
) : Classified(), Parcelable {
    override fun getType(): Int {
        return type
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each field writes itself straight into dest, so the type int lands only after all field
        // data.
        dest.apply {
            writeInt(fields.size)
            fields.forEach { it.writeToParcel(dest, flags) }
            writeInt(type)
        }
    }

    companion object CREATOR : Parcelable.Creator<InListProfileForm> {
        override fun createFromParcel(parcel: Parcel): InListProfileForm {
            return InListProfileForm(
                fields = MutableList(parcel.readInt()) {
                    JobFormField.CREATOR.createFromParcel(parcel)
                },
                type = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<InListProfileForm?> {
            return arrayOfNulls(size)
        }
    }
}
