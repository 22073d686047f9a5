/*
 * Holds one job applicant's details, which Gson fills from the snake_case keys in the annotations,
 * and copies them to and from an Android Parcel. writeToParcel writes the fields in declaration
 * order, and the Parcel constructor reads them back in that same order, so the two must always
 * change together. Each nullable number, the Boolean and the tag are preceded by a presence flag.
 * Strings are written directly.
 */
package lokal.feature.jobs.datamodels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ApplicantDetails(
    @SerializedName("user_id") val jobSeekerId:Int? = null,
    @SerializedName("premium_status") val premiumStatus: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("profile_pic") val imageUrl: String? = null,
    @SerializedName("created_on") val appliedDate: String? = null,
    @SerializedName("match_rate") val matchRate: Int? = null,
    @SerializedName("match_rate_string") val matchRateString: String? = null,
    @SerializedName("experience") val experience: String? = null,
    @SerializedName("qualification") val qualification: String? = null,
    @SerializedName("has_profile") val hasProfile: Boolean? = null,
    @SerializedName("mobile_no") val mobileNo: String? = null,
    @SerializedName("user_location") val location: String? = null,
    @SerializedName("classified") val classified: Int? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("tag") val tag: Tag?=null
) : Parcelable {
    /**
     * Each ternary reads the presence flag first and reads the value only when the flag is
     * nonzero. A null field therefore takes one int in the parcel, and a set field takes two.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() != 0) Tag.CREATOR.createFromParcel(parcel) else null
    )

    /**
     * For example, a jobSeekerId of 42 writes 1 and then 42, while null writes only 0, so the
     * constructor reads no value for it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        jobSeekerId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        premiumStatus?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        parcel.writeString(name)
        parcel.writeString(imageUrl)
        parcel.writeString(appliedDate)

        matchRate?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        parcel.writeString(matchRateString)
        parcel.writeString(experience)
        parcel.writeString(qualification)

        // hasProfile needs two ints to keep three states: null writes 0, false writes 1 then 0,
        // and true writes 1 then 1.
        hasProfile?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)

        parcel.writeString(mobileNo)
        parcel.writeString(location)

        classified?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        id?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        // The tag's own writeToParcel appends its fields right after the flag, which is where
        // Tag.CREATOR starts reading in the constructor.
        tag?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        }?:parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApplicantDetails> = object : Parcelable.Creator<ApplicantDetails> {
            override fun createFromParcel(parcel: Parcel): ApplicantDetails {
                return ApplicantDetails(parcel)
            }

            override fun newArray(size: Int): Array<ApplicantDetails?> {
                return arrayOfNulls(size)
            }
        }
    }

}
