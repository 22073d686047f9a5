package lokal.libraries.common.models.analytics

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Reads mirror the write order: five strings, nullable uri, then timestamp.
 */
data class NotificationClickData constructor(
    @c_2("action")
    private val action: String,
    @c_2("user_id")
    private var userId: String,
    @c_2("notification_id")
    private val notificationId: String,
    @c_2("post_id")
    private val postId: String,
    @c_2("screen_name")
    private val screenName: String,
    @c_2("uri")
    private val uri: String?,
    @c_2("timestamp")
    private var timestamp: Long
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        parcel.writeString(userId)
        parcel.writeString(notificationId)
        parcel.writeString(postId)
        parcel.writeString(screenName)
        parcel.writeString(uri)
        parcel.writeLong(timestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationClickData> {
        override fun createFromParcel(parcel: Parcel): NotificationClickData {
            return NotificationClickData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<NotificationClickData?> {
            return arrayOfNulls(size)
        }
    }
}
