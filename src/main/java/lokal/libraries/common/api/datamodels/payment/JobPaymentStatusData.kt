/*
 * Holds a payment status that Gson decodes from JSON, along with a title, a description and
 * optional JobPaymentStatusExtra details, and lets it pass between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order. JobPaymentStatusDataCreator reads
 * them back in that same order and hands the nested extra to its own CREATOR, so the writer and
 * the reader must change together.
 */
package lokal.libraries.common.api.datamodels.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import payment.status.PaymentStatus

data class JobPaymentStatusData(
    @SerializedName("status")
    val paymentState: PaymentStatus? = null,
    @SerializedName("title")
    val paymentStatusTitle: String? = null,
    @SerializedName("description")
    var paymentStatusDescription: String? = null,
    @SerializedName("details")
    val extra: JobPaymentStatusExtra? = null
): Parcelable
{
    override fun toString(): String {
        return "JobPaymentStatusData(paymentState=$paymentState, paymentStatusTitle=$paymentStatusTitle, paymentStatusDescription=$paymentStatusDescription, extra=$extra)"
    }

    override fun describeContents() = 0
    // Layout: a flag and the enum name, the title, the description, then a flag and the extra's
    // own fields. For example, a null status and a null extra give 0, title, description, 0.
    override fun writeToParcel(out: Parcel, flags: Int)
    {
        // Nullable values are preceded by a presence flag
        if (this.paymentState == null)
        {
            out.writeInt(0)
        }
        else
        {
            out.writeInt(1)
            // The enum goes by name, so renaming or removing a PaymentStatus constant breaks
            // parcels written before the change.
            out.writeString(this.paymentState.name)
        }

        out.writeString(this.paymentStatusTitle)
        out.writeString(this.paymentStatusDescription)

        if (this.extra == null)
        {
            out.writeInt(0)
        }
        else
        {
            out.writeInt(1)
            this.extra.writeToParcel(out, flags)
        }
    }

    companion object
    {
        @JvmField
        val CREATOR: Parcelable.Creator<JobPaymentStatusData> = JobPaymentStatusDataCreator()
    }

    class JobPaymentStatusDataCreator: Parcelable.Creator<JobPaymentStatusData>
    {
        /**
         * Named arguments are evaluated in the order written, which matches the write order. An
         * unknown status name makes valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel) = JobPaymentStatusData(
            paymentState = if (parcel.readInt() != 0) PaymentStatus.valueOf(parcel.readString()!!) else null,
            paymentStatusTitle = parcel.readString(),
            paymentStatusDescription = parcel.readString(),
            extra = if (parcel.readInt() != 0) JobPaymentStatusExtra.CREATOR.createFromParcel(parcel) else null,
        )

        override fun newArray(size: Int) = arrayOfNulls<JobPaymentStatusData>(size)
    }
}
