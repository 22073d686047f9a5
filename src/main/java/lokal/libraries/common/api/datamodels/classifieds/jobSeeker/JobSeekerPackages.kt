package lokal.libraries.common.api.datamodels.classifieds.jobSeeker

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A paid package a job seeker can buy: its price, the price it is cut from, the saving as text and
 * how long it stays valid. Parcelled field by field in declaration order.
 */
data class JobSeekerPackages(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("sub_title")
    val subTitle: String?,
    @SerializedName("amount")
    val amount: Int?,
    @SerializedName("cross_over_amount")
    val crossOverAmount: Int?,
    @SerializedName("discount_percentage")
    val discountPercentage: String?,
    @SerializedName("validity")
    val validity: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(id)
        out.writeString(subTitle)
        out.writeValue(amount)
        out.writeValue(crossOverAmount)
        out.writeString(discountPercentage)
        out.writeString(validity)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobSeekerPackages> = object : Parcelable.Creator<JobSeekerPackages> {
            override fun createFromParcel(source: Parcel) = JobSeekerPackages(
                source.readValue(Int::class.java.classLoader) as Int?,
                source.readString(),
                source.readValue(Int::class.java.classLoader) as Int?,
                source.readValue(Int::class.java.classLoader) as Int?,
                source.readString(),
                source.readString(),
            )

            override fun newArray(size: Int): Array<JobSeekerPackages?> = arrayOfNulls(size)
        }
    }
}
