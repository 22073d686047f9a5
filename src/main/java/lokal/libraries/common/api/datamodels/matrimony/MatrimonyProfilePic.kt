package lokal.libraries.common.api.datamodels.matrimony

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c_2
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.submission.SignedUrlDetails

/**
 * Profile picture entry whose last two fields carry no c_2 name and are parcelled along with the
 * wire fields.
 */
class MatrimonyProfilePic(@c_2("id") private var id: Int?,
                          @c_2("file") private var fileUrl: String?,
                          @c_2("thumb_url") private var thumbUrl: String?,
                          @c_2("content_uri") private var contentUri: String?,
                          @c_2("order") private var order: Int?,
                          @c_2("signed_url") private var signedUrlDetails: SignedUrlDetails?,
                          private var _apiCallType: Int?,
                          private var _apiCallStatus: ApiCallStatus?
                          ) : Parcelable {
    /**
     * writeValue and readValue carry a type tag, so the nullable Int fields need no separate
     * presence flag; the order here must match writeToParcel field for field.
     */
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
        parcel.writeValue(id)
        parcel.writeString(fileUrl)
        parcel.writeString(thumbUrl)
        parcel.writeString(contentUri)
        parcel.writeValue(order)
        // SignedUrlDetails is written as a nested Parcelable and read back with its own class
        // loader.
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
