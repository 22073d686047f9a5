/*
 * The mediation SDK's stored ad events ("events" table of AnalyticsDatabase): the oldest pending
 * events up to a batch size, and deleting those that were sent.
 */
package eventstore

import androidx.room.Dao
import androidx.room.Query
import com.dorvador.sdk.mediation.analytics.db.PersistedEvent

@Dao
interface AnalyticsDao {

    @Query("SELECT * FROM events ORDER BY timestamp, id LIMIT :limit")
    fun getPendingEvents(limit: Int): List<PersistedEvent>

    @Query("DELETE FROM events WHERE id IN (:ids)")
    fun deleteByIds(ids: Set<Long>)
}
