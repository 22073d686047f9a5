/*
 * DAOs of NotificationRoomDb's feed_seen and impressions tables. No file in the app queries them,
 * so they declare no queries; the _Impl classes are what NotificationRoomDb_Impl creates.
 */
package dao

import androidx.room.RoomDatabase

interface FeedSeenDao

interface ImpressionDao

class FeedSeenDao_Impl(private val db: RoomDatabase) : FeedSeenDao {
    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

class ImpressionDao_Impl(private val db: RoomDatabase) : ImpressionDao {
    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
