/*
 * Holds a login request's nine values as private fields, named on the wire by Gson's
 * SerializedName keys, and carries them between Android components in a Parcel. writeToParcel
 * writes the fields in declaration order, and the nested creator, found through CREATOR, rebuilds
 * the object by reading that same sequence back by position. Both sides must change together,
 * because adding, removing or reordering a field on one side shifts every later read onto the
 * wrong value.
 */
package lokal.libraries.common.api.datamodels.login

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Parcelable login request whose SerializedName names give the wire keys; equals and hashCode compare all
 * nine fields, so two payloads match only when every field, nulls included, is equal.
 */
class LoginRequestPayload(@SerializedName("name") private val name: String?,
                          @SerializedName("login_type") private val loginType: Int?,
                          @SerializedName("mobile_no") private val mobileNo: String?,
                          @SerializedName("otp") private val otp: String?,
                          @SerializedName("referral_code") private val referralCode: String?,
                          @SerializedName("wa_optin") private val waOptin: Boolean?,
                          @SerializedName("truecaller_payload") private val trueCallerPayload: String?,
                          @SerializedName("signature") private val signature: String?,
                          @SerializedName("sign_algo") private val signatureAlgorithm: String?) :
    Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginRequestPayload) return false

        // Kotlin's != on nullable values calls equals, so two null fields count as equal, while
        // null against non-null does not.
        if (name != other.name) return false
        if (loginType != other.loginType) return false
        if (mobileNo != other.mobileNo) return false
        if (otp != other.otp) return false
        if (referralCode != other.referralCode) return false
        if (waOptin != other.waOptin) return false
        if (trueCallerPayload != other.trueCallerPayload) return false
        if (signature != other.signature) return false
        if (signatureAlgorithm != other.signatureAlgorithm) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash multiplies by 31 and adds each field in turn, and a null field adds 0. A
        // payload with every field null therefore hashes to 0.
        var result = name?.hashCode() ?: 0
        result = 31 * result + (loginType?.hashCode() ?: 0)
        result = 31 * result + (mobileNo?.hashCode() ?: 0)
        result = 31 * result + (otp?.hashCode() ?: 0)
        result = 31 * result + (referralCode?.hashCode() ?: 0)
        result = 31 * result + (waOptin?.hashCode() ?: 0)
        result = 31 * result + (trueCallerPayload?.hashCode() ?: 0)
        result = 31 * result + (signature?.hashCode() ?: 0)
        result = 31 * result + (signatureAlgorithm?.hashCode() ?: 0)
        return result
    }

    override  fun toString(): String {
        return "LoginRequestPayload(name=$name, loginType=$loginType, mobileNo=$mobileNo, otp=$otp, referralCode=$referralCode, waOptin=$waOptin, trueCallerPayload=$trueCallerPayload, signature=$signature, signatureAlgorithm=$signatureAlgorithm)"
    }

    override fun describeContents(): Int {
        return 0
    }

    // nullable values are written behind a 0/1 presence flag
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // For example, loginType 2 is written as int 1 followed by int 2, while null is written as
        // a single 0. The creator reads the flag first to learn whether a second int follows.
        if (loginType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(loginType)
        }
        parcel.writeString(mobileNo)
        parcel.writeString(otp)
        parcel.writeString(referralCode)
        if (waOptin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // After its flag, the Boolean is written as an int, 1 for true and 0 for false.
            parcel.writeInt(if (waOptin) 1 else 0)
        }
        parcel.writeString(trueCallerPayload)
        parcel.writeString(signature)
        parcel.writeString(signatureAlgorithm)
    }

    class LoginRequestPayloadCreator : Parcelable.Creator<LoginRequestPayload> {
        /**
         * Kotlin evaluates constructor arguments left to right, so each read takes the next value
         * in write order. A flag of 0 yields null and skips the value read, and for waOptin any
         * nonzero stored int becomes true.
         */
        override fun createFromParcel(parcel: Parcel) = LoginRequestPayload(parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<LoginRequestPayload?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = LoginRequestPayloadCreator()
    }
}
