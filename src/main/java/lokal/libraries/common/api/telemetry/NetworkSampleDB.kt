/*
 * Provides one Room database file, network_sample_database, that stores Sample rows and exposes
 * them through SampleDao2. Callers get it from getInstance, which builds it at most once under a
 * lock. When Room initialises it, a SQLite trigger is reinstalled that trims the sample table
 * after every insert.
 */
package lokal.libraries.common.api.telemetry

import android.content.Context
import androidx.room.Database
import androidx.room.DatabaseConfiguration
import androidx.room.Room
import androidx.room.RoomDatabase
import telemetry.cache.SampleDao2

@Database(entities = [Sample::class], version = 1)
abstract class NetworkSampleDB : RoomDatabase() {

    abstract fun sampleDao(): SampleDao2

    override fun init(configuration: DatabaseConfiguration) {
        super.init(configuration)
        // Delete previous trigger if exists and create new one
        with(openHelper.writableDatabase) { 
            execSQL("drop trigger if exists sample_table_limiter")
            // Keeps only the 500 newest rows by observedAt: LIMIT -1 OFFSET 500 selects every row
            // past the first 500, so inserting a 501st row deletes the oldest one.
            execSQL("create trigger if not exists sample_table_limiter \n" +
                "    after insert\n" +
                "    on sample\n" +
                "    begin\n" +
                "      delete from sample where uid in (select uid from sample order by observedAt desc limit -1 offset 500);\n" +
                "    end;")
        }
    }


    companion object {
        fun getInstance(context: Context): NetworkSampleDB =
            instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }

        @Volatile
        private var instance: NetworkSampleDB? = null

        private fun buildDatabase(context: Context) =
                Room.databaseBuilder(
                        context.applicationContext,
                        NetworkSampleDB::class.java,
                        "network_sample_database"
                ).build()

    }

}
