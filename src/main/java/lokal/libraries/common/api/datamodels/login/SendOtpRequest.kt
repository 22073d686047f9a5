/*
 * Wraps two nullable strings under the keys payload and login_log, and parcels them as two strings
 * that the nested creator reads back in the same order.
 */
package lokal.libraries.common.api.datamodels.login

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/*
*request model for send otp request
 */
class SendOtpRequest(@SerializedName("payload") private val payLoad: String?, @SerializedName("login_log") private val secretKey: String?) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendOtpRequest) return false

        if (payLoad != other.payLoad) return false
        if (secretKey != other.secretKey) return false

        return true
    }

    override fun hashCode(): Int {
        // Field order affects the hash. payLoad "a" with secretKey null gives 97*31 = 3007, while
        // the swapped values give 0*31 + 97 = 97.
        var result = payLoad?.hashCode() ?: 0
        result = 31 * result + (secretKey?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SendOtpRequest(payLoad=$payLoad, secretKey=$secretKey)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(payLoad)
        parcel.writeString(secretKey)
    }

    class SendOtpRequestCreator : Parcelable.Creator<SendOtpRequest> {
        /**
         * Reads payLoad and then secretKey, matching writeToParcel. Since both are String?,
         * reordering either side would still compile but would silently exchange the two values.
         */
        override fun createFromParcel(parcel: Parcel) = SendOtpRequest(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<SendOtpRequest?> {
            return arrayOfNulls(size)

        }
    }

    companion object {
        @JvmField
        val CREATOR = SendOtpRequestCreator()
    }
}
