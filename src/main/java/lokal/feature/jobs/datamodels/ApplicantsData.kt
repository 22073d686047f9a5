/*
 * Wraps a page of applicant results together with its page size. It parcels them by writing a
 * presence flag for the size, then the list length, then each ApplicantDetails inline in list
 * order.
 */
package lokal.feature.jobs.datamodels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ApplicantsData(
    @SerializedName("page_size") val page_size: Int? = null,
    @SerializedName("results") val applicantsDetailsList: ArrayList<ApplicantDetails> = arrayListOf()
) : Parcelable {
    /**
     * The count read here is the one writeToParcel wrote. For two applicants it reads 2 and calls
     * ApplicantDetails.CREATOR twice, and each call consumes exactly one applicant's fields. A
     * count of 0 yields an empty ArrayList.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        arrayListOf<ApplicantDetails>().apply {
            repeat(parcel.readInt()) {
                add(
                    ApplicantDetails.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        page_size?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeInt(applicantsDetailsList.size)
        applicantsDetailsList.forEach {
            it.writeToParcel(parcel,flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApplicantsData> = object : Parcelable.Creator<ApplicantsData> {
            override fun createFromParcel(parcel: Parcel): ApplicantsData {
                return ApplicantsData(parcel)
            }

            override fun newArray(size: Int): Array<ApplicantsData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
