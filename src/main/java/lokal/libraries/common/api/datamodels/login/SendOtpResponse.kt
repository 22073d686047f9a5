/*
 * Holds the reply fields: availableIn as a nullable Long and randomUUID, both readable by callers,
 * plus a private message. It crosses Parcels through writeToParcel and the nested creator, which
 * must agree on the flag-then-long layout for availableIn and on the order of the two strings
 * after it.
 */
package lokal.libraries.common.api.datamodels.login

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/*
*response model for send otp request
 */
class SendOtpResponse(@SerializedName("availableIn") val availableIn: Long?,
                      @SerializedName("message") private val message: String?,
                      @SerializedName("random_uuid") val randomUUID: String?) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendOtpResponse) return false

        if (availableIn != other.availableIn) return false
        if (message != other.message) return false
        if (randomUUID != other.randomUUID) return false

        return true
    }

    override fun hashCode(): Int {
        // availableIn is a boxed Long, so it uses Long's hash of its high and low 32 bits XORed,
        // and null adds 0. For example, availableIn 30 with both strings null gives 30*31*31 =
        // 28830.
        var result = availableIn?.hashCode() ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (randomUUID?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SendOtpResponse(availableIn=$availableIn, message=$message, randomUUID=$randomUUID)"
    }

    override fun describeContents(): Int {
        return 0
    }

    // availableIn is written behind a 0/1 presence flag
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (availableIn == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(availableIn)
        }
        parcel.writeString(message)
        parcel.writeString(randomUUID)
    }

    class SendOtpResponseCreator : Parcelable.Creator<SendOtpResponse> {
        /**
         * A flag of 0 makes availableIn null and skips the long read. Any other flag reads the
         * long, and then message and randomUUID are read in write order.
         */
        override fun createFromParcel(parcel: Parcel) = SendOtpResponse(if (parcel.readInt() == 0) null else parcel.readLong(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<SendOtpResponse?> {
            return arrayOfNulls(size)

        }
    }

    companion object {
        @JvmField
        val CREATOR = SendOtpResponseCreator()
    }
}
