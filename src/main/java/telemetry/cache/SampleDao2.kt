/*
 * Room access to the SAMPLE table: insert one row, read every row, or delete them all.
 */
package telemetry.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import lokal.libraries.common.api.telemetry.Sample

@Dao
interface SampleDao2 {
    @Insert
    fun insert(comment: Sample)

    @get:Query("SELECT * FROM SAMPLE")
    val all: MutableList<Sample?>

    @Query("delete from SAMPLE")
    fun clear()
}
