/*
 * Carries the optional details of a job payment status: a contact number, call-to-action text,
 * package, amounts, order and payment date, parsed by Gson and passed through Android parcels.
 * JobPaymentStatusData writes this object inside its own parcel, so the write order here and the
 * read order in JobPaymentStatusExtraCreator form one layout that both sides rely on.
 */
package lokal.libraries.common.api.datamodels.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobPaymentStatusExtra(
    @SerializedName("contact_number")
    val contactNumber: String? = null,
    @SerializedName("cta")
    val ctaText: String? = null,
    @SerializedName("package_id")
    val packageId: Int? = null,
    @SerializedName("amount")
    val paymentAmount: Int? = null,
    @SerializedName("display_amount")
    val displayAmount: Int? = null,
    @SerializedName("order_id")
    val orderId: Int? = null,
    @SerializedName("payment_date")
    private val paymentDate: String? = null
) : Parcelable
{
    override fun toString(): String {
        return "JobPaymentStatusExtra(contactNumber=$contactNumber, ctaText=$ctaText, packageId=$packageId, paymentAmount=$paymentAmount, displayAmount=$displayAmount, orderId=$orderId, paymentDate=$paymentDate)"
    }

    override fun describeContents() = 0
    // Layout: the contact number, the CTA text, four flag-and-value pairs in field order, then the
    // payment date string.
    override fun writeToParcel(out: Parcel, flags: Int)
    {
        out.writeString(this.contactNumber)
        out.writeString(this.ctaText)

        // Nullable ints are written as a presence flag followed by the value
        if (this.packageId == null)
        {
            out.writeInt(0)
        }
        else
        {
            out.writeInt(1)
            // For example, packageId = null and paymentAmount = 500 write 0, then 1 and 500, so a
            // present value takes two ints and a missing one takes one.
            out.writeInt(this.packageId)
        }

        if (this.paymentAmount == null)
        {
            out.writeInt(0)
        }
        else
        {
            out.writeInt(1)
            out.writeInt(this.paymentAmount)
        }

        if (this.displayAmount == null)
        {
            out.writeInt(0)
        }
        else
        {
            out.writeInt(1)
            out.writeInt(this.displayAmount)
        }

        if (this.orderId == null)
        {
            out.writeInt(0)
        }
        else
        {
            out.writeInt(1)
            out.writeInt(this.orderId)
        }

        out.writeString(this.paymentDate)
    }

    companion object
    {
        @JvmField
        val CREATOR: Parcelable.Creator<JobPaymentStatusExtra> = JobPaymentStatusExtraCreator()
    }

    class JobPaymentStatusExtraCreator: Parcelable.Creator<JobPaymentStatusExtra>
    {
        /**
         * Each flag read consumes one int, and the value is read only when the flag is nonzero,
         * which keeps the reads aligned with what writeToParcel produced. Named arguments run top
         * to bottom.
         */
        override fun createFromParcel(parcel: Parcel) = JobPaymentStatusExtra(
            contactNumber = parcel.readString(),
            ctaText = parcel.readString(),
            packageId = if (parcel.readInt() == 0) null else parcel.readInt(),
            paymentAmount = if (parcel.readInt() == 0) null else parcel.readInt(),
            displayAmount = if (parcel.readInt() == 0) null else parcel.readInt(),
            orderId = if (parcel.readInt() == 0) null else parcel.readInt(),
            paymentDate = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<JobPaymentStatusExtra>(size)
    }
}
