/*
 * Defines a record of one entity viewed on a screen at a timestamp by a user, with a landing
 * source, nested inside an otherwise empty interface and ready for Gson and parcels. Its fields
 * are mutable and nullable. writeToParcel and CREATOR.createFromParcel must stay in step, because
 * each nullable number travels as a presence marker followed by its value. equals and hashCode
 * cover all five fields.
 */
package lokal.libraries.common.api.datamodels.batching

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

interface NewBatchPayload {

    class NewBatchPayloadItem : Parcelable {
        @SerializedName("entity_id")
        var entityId: Int? = null
        @SerializedName("screen")
        var screen: String? = null
        @SerializedName("timestamp")
        var timestamp: Long? = null
        @SerializedName("user_id")
        var userId: Int? = null
        @SerializedName("source")
        var landingSource: String? = ""

        /**
         * createFromParcel uses this constructor and then assigns every field from the parcel.
         */
        constructor()

        constructor(entityId: Int?, screen: String?, timestamp: Long?, userId: Int?, landingSource: String?) {
            this.entityId = entityId
            this.screen = screen
            this.timestamp = timestamp
            this.userId = userId
            this.landingSource = landingSource
        }

        /**
         * Leaves landingSource at its default empty string.
         */
        constructor(entityId: Int, screenLabel: String, timestamp: Long, userId: Int) {
            this.entityId = entityId
            this.screen = screenLabel
            this.timestamp = timestamp
            this.userId = userId
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NewBatchPayloadItem) return false

            if (entityId != other.entityId) return false
            if (screen != other.screen) return false
            if (timestamp != other.timestamp) return false
            if (userId != other.userId) return false
            if (landingSource != other.landingSource) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the same five fields that equals compares, with a null field counting as 0,
            // so equal items always hash alike.
            var result = entityId?.hashCode() ?: 0
            result = 31 * result + (screen?.hashCode() ?: 0)
            result = 31 * result + (timestamp?.hashCode() ?: 0)
            result = 31 * result + (userId?.hashCode() ?: 0)
            result = 31 * result + (landingSource?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "NewBatchPayloadItem(entityId=$entityId, screen=$screen, timestamp=$timestamp, userId=$userId, landingSource=$landingSource)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Each nullable number is preceded by a 0/1 marker telling whether a value follows.
            if (entityId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The !! is needed because a mutable var property can't be smart-cast after the
                // null check.
                parcel.writeInt(entityId!!)
            }
            parcel.writeString(screen)
            if (timestamp == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(timestamp!!)
            }
            if (userId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(userId!!)
            }
            // Strings need no marker because writeString and readString handle null themselves.
            parcel.writeString(landingSource)
        }

        companion object CREATOR : Parcelable.Creator<NewBatchPayloadItem> {
            override fun createFromParcel(parcel: Parcel): NewBatchPayloadItem {
                return NewBatchPayloadItem().apply {
                    // Reads the marker first and consumes the following int only when the marker
                    // is not 0. For example, entityId 7 is read as 1 and then 7, while a null
                    // entityId is read as just 0.
                    entityId = if (parcel.readInt() == 0) null else parcel.readInt()
                    screen = parcel.readString()
                    timestamp = if (parcel.readInt() == 0) null else parcel.readLong()
                    userId = if (parcel.readInt() == 0) null else parcel.readInt()
                    landingSource = parcel.readString()
                }
            }

            override fun newArray(size: Int): Array<NewBatchPayloadItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
