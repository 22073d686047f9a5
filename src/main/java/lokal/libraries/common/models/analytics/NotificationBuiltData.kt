/*
 * Carries a notification id, user id, source, optional type and post id, campaign id, an integer
 * status and a timestamp, mapped to JSON by Gson and copied across a Parcel by hand. writeToParcel
 * writes the six strings, then status as an int and timestamp as a long. createFromParcel reads
 * them back in that exact order, so any change to the order must be made in both methods.
 */
package lokal.libraries.common.models.analytics

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NotificationBuiltData constructor(
    @SerializedName("notification_id")
    private var notificationId: String = "",
    @SerializedName("user_id")
    private var userId: String = "",
    @SerializedName("source")
    private var source: String = "",
    @SerializedName("type")
    private var type: String? = null,
    @SerializedName("post_id")
    private var postId: String? = null,
    @SerializedName("campaign_id")
    private var campaignId: String = "",
    @SerializedName("status")
    private var status: Int = 0,
    @SerializedName("timestamp")
    private var timestamp: Long = 0L
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(notificationId)
        parcel.writeString(userId)
        parcel.writeString(source)
        parcel.writeString(type)
        parcel.writeString(postId)
        parcel.writeString(campaignId)
        // status and timestamp are primitives, so they need no null flag and default to 0 when not
        // supplied.
        parcel.writeInt(status)
        parcel.writeLong(timestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationBuiltData> {
        override fun createFromParcel(parcel: Parcel): NotificationBuiltData {
            // The !! on the four non-null strings throws a NullPointerException if any of them
            // reads back as null; type and postId are read as nullable to match their declared
            // types.
            return NotificationBuiltData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong()
            )
        }

        /**
         * The array is empty; the caller fills each slot.
         */
        override fun newArray(size: Int): Array<NotificationBuiltData?> {
            return arrayOfNulls(size)
        }
    }
}
