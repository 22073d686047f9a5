/*
 * Holds optional payment details received as JSON: an integer amount, a Double display amount, a
 * package id and a submission id. Each field is parcelled as a 0/1 presence flag followed by the
 * value only when it is present. The private constructor reads the flag and value pairs in the
 * same order that writeToParcel writes them.
 */
package lokal.feature.jobs.datamodels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentDataModel(
    @SerializedName("amount")
    val amount: Int?,
    @SerializedName("display_amount")
    val displayAmount: Double?,
    @SerializedName("package_id")
    val packageId: Int?,
    @SerializedName("submission_id")
    val submissionId: Int?,
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        amount = if (parcel.readInt() == 0) null else parcel.readInt(),
        displayAmount = if (parcel.readInt() == 0) null else parcel.readDouble(),
        packageId = if (parcel.readInt() == 0) null else parcel.readInt(),
        submissionId = if (parcel.readInt() == 0) null else parcel.readInt()
    )

    companion object CREATOR : Parcelable.Creator<PaymentDataModel> {
        override fun createFromParcel(parcel: Parcel): PaymentDataModel {
            return PaymentDataModel(parcel)
        }

        override fun newArray(size: Int): Array<PaymentDataModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (amount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(amount)
        }

        if (displayAmount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(displayAmount)
        }

        if (packageId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(packageId)
        }

        if (submissionId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(submissionId)
        }
    }
}
