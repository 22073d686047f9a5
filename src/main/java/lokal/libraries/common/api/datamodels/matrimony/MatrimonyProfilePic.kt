/*
 * Describes one profile picture and carries it between Android components in a Parcel. The Parcel
 * constructor reads the eight fields in exactly the order writeToParcel writes them, and the
 * nested creator only delegates to that constructor. The class neither is a data class nor
 * overrides equals or hashCode, so two instances are equal only when they are the same reference.
 */
package lokal.libraries.common.api.datamodels.matrimony

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.submission.SignedUrlDetails

/**
 * Profile picture entry whose last two fields carry no SerializedName name and are parcelled along with the
 * wire fields.
 */
class MatrimonyProfilePic(@SerializedName("id") private var id: Int?,
                          @SerializedName("file") private var fileUrl: String?,
                          @SerializedName("thumb_url") private var thumbUrl: String?,
                          @SerializedName("content_uri") private var contentUri: String?,
                          @SerializedName("order") private var order: Int?,
                          @SerializedName("signed_url") private var signedUrlDetails: SignedUrlDetails?,
                          private var _apiCallType: Int?,
                          private var _apiCallStatus: ApiCallStatus?
                          ) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readParcelable(SignedUrlDetails::class.java.classLoader),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readSerializable() as ApiCallStatus?) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue stores a type tag before the value, which lets a null Int round-trip without
        // the explicit presence flag the login models use.
        parcel.writeValue(id)
        parcel.writeString(fileUrl)
        parcel.writeString(thumbUrl)
        parcel.writeString(contentUri)
        parcel.writeValue(order)
        parcel.writeParcelable(signedUrlDetails, flags)
        parcel.writeValue(_apiCallType)
        parcel.writeSerializable(_apiCallStatus)
    }

    class MatrimonyProfilePicCreator : Parcelable.Creator<MatrimonyProfilePic> {
        override fun createFromParcel(parcel: Parcel) = MatrimonyProfilePic(parcel)
        override fun newArray(size: Int): Array<MatrimonyProfilePic?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = MatrimonyProfilePicCreator()
    }
}
