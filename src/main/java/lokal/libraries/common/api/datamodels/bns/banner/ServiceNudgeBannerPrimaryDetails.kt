/*
 * Holds six optional text details of a banner item, filled by Gson from capitalized JSON keys, and
 * flattens them to a Parcel as six strings. The Parcel constructor reads them back in the same
 * order, so reordering one side shifts every field.
 */
package lokal.libraries.common.api.datamodels.bns.banner

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ServiceNudgeBannerPrimaryDetails(
    @SerializedName("Place")
    val place: String?,
    @SerializedName("Salary")
    val salary: String?,
    @SerializedName("Job_Type")
    val jobType: String?,
    @SerializedName("Experience")
    val experience: String?,
    @SerializedName("Fees_Charged")
    val feesCharged: String?,
    @SerializedName("Qualification")
    val qualification: String?
) : Parcelable{
    /**
     * readString returns null where writeString wrote null, so each missing detail round-trips as
     * null.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString())
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(place)
        out.writeString(salary)
        out.writeString(jobType)
        out.writeString(experience)
        out.writeString(feesCharged)
        out.writeString(qualification)
    }

    /**
     * ServiceNudgeBannerItem also calls this CREATOR directly after its own presence flag, since
     * it writes these details without a class name.
     */
    companion object CREATOR : Parcelable.Creator<ServiceNudgeBannerPrimaryDetails> {
        override fun createFromParcel(parcel: Parcel): ServiceNudgeBannerPrimaryDetails {
            return ServiceNudgeBannerPrimaryDetails(parcel)
        }

        override fun newArray(size: Int): Array<ServiceNudgeBannerPrimaryDetails?> {
            return arrayOfNulls(size)
        }
    }
}
