/*
 * Pairs an id with a JobApplyOption. It parcels them by writing the id string followed by the
 * option's own fields, with no flag between them.
 */
package lokal.feature.jobs.datamodels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobApplyOptionForAdapter(
    @SerializedName("id")
    val id: String,
    @SerializedName("option_content")
    val optionContent: JobApplyOption
):Parcelable{
    /**
     * JobApplyOption.CREATOR reads straight after the id, so it must consume exactly what
     * optionContent.writeToParcel wrote.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        JobApplyOption.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        optionContent.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JobApplyOptionForAdapter> {
        override fun createFromParcel(parcel: Parcel): JobApplyOptionForAdapter {
            return JobApplyOptionForAdapter(parcel)
        }

        override fun newArray(size: Int): Array<JobApplyOptionForAdapter?> {
            return arrayOfNulls(size)
        }
    }


}
