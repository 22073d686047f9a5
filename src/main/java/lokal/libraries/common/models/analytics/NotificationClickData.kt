/*
 * Carries an action, user id, notification id, post id, screen name, optional uri and a timestamp,
 * mapped to JSON by Gson and copied across a Parcel by hand. Six strings are written and then a
 * long, and createFromParcel reads them in the same order. There are no defaults, so every value
 * must be supplied when the object is built.
 */
package lokal.libraries.common.models.analytics

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NotificationClickData constructor(
    @SerializedName("action")
    private val action: String,
    @SerializedName("user_id")
    private var userId: String,
    @SerializedName("notification_id")
    private val notificationId: String,
    @SerializedName("post_id")
    private val postId: String,
    @SerializedName("screen_name")
    private val screenName: String,
    @SerializedName("uri")
    private val uri: String?,
    @SerializedName("timestamp")
    private var timestamp: Long
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        parcel.writeString(userId)
        parcel.writeString(notificationId)
        parcel.writeString(postId)
        parcel.writeString(screenName)
        // uri is the only nullable field, so it is the only string read back without !!.
        parcel.writeString(uri)
        parcel.writeLong(timestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationClickData> {
        override fun createFromParcel(parcel: Parcel): NotificationClickData {
            // A null in any of the first five string slots stops reading with a
            // NullPointerException instead of building the object.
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

        /**
         * Every slot starts as null.
         */
        override fun newArray(size: Int): Array<NotificationClickData?> {
            return arrayOfNulls(size)
        }
    }
}
