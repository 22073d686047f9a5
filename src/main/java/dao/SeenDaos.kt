/*
 * DAOs of NotificationRoomDb's feed_seen and impressions tables, with the queries callers make
 * (the swipe feed reads seen posts); the _Impl classes are what NotificationRoomDb_Impl creates.
 */
package dao

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import io.reactivex.Single
import lokal.libraries.common.localDb.FeedSeenData

interface FeedSeenDao {
    /** The most recently seen posts of the given types, at most limit of them. */
    fun getSeenPosts(postTypes: List<Int>, limit: Int): Single<List<FeedSeenData>>
}

interface ImpressionDao

class FeedSeenDao_Impl(private val db: RoomDatabase) : FeedSeenDao {
    override fun getSeenPosts(postTypes: List<Int>, limit: Int): Single<List<FeedSeenData>> {
        // Builds one ? per post type, plus one for LIMIT. For example, types [1, 2] give "IN (?,?)
        // ... LIMIT ?". An empty list gives "IN ()", which SQLite accepts and which matches no
        // row.
        val sql = "SELECT * FROM feed_seen WHERE postType IN (" + postTypes.joinToString(",") { "?" } +
            ") ORDER BY postLastSeenTimeStamp DESC LIMIT ?"
        // The argument count must equal the number of placeholders: one per type plus the limit.
        val statement = RoomSQLiteQuery.acquire(sql, postTypes.size + 1)
        // Binding is 1-based. For types [1, 2] and limit 20, indices 1 and 2 get 1 and 2, and
        // index 3 gets 20.
        postTypes.forEachIndexed { i, type -> statement.bindLong(i + 1, type.toLong()) }
        statement.bindLong(postTypes.size + 1, limit.toLong())
        // The query runs when the Single is subscribed; the arguments were already bound above.
        return RxRoom.createSingle {
            // use closes the cursor after mapping. List(c.count) builds one element per row, and
            // each element advances the cursor once, so rows keep the query's newest-first order.
            db.query(statement).use { c ->
                List(c.count) {
                    c.moveToNext()
                    // isViewed and isClicked are stored as integers, and any nonzero value means
                    // true. A NULL impressionCount becomes null rather than 0.
                    FeedSeenData(
                        c.getInt(c.getColumnIndexOrThrow("postId")),
                        c.getInt(c.getColumnIndexOrThrow("postType")),
                        c.getLong(c.getColumnIndexOrThrow("postLastSeenTimeStamp")),
                        c.getInt(c.getColumnIndexOrThrow("isViewed")) != 0,
                        c.getInt(c.getColumnIndexOrThrow("isClicked")) != 0,
                        c.getColumnIndexOrThrow("impressionCount").let { if (c.isNull(it)) null else c.getInt(it) }
                    )
                }
            }
        }
    }

    /**
     * No type converters are needed to map these columns.
     */
    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

/**
 * ImpressionDao declares no queries, so its implementation carries only the converter list.
 */
class ImpressionDao_Impl(private val db: RoomDatabase) : ImpressionDao {
    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
