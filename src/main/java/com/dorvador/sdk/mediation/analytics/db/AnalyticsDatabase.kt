/*
 * Stores analytics events waiting for upload in a single-table Room database and hands out one
 * shared instance, built on first request.
 */
package com.dorvador.sdk.mediation.analytics.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import eventstore.AnalyticsDao

@Database(entities = [PersistedEvent::class], version = 1, exportSchema = false)
abstract class AnalyticsDatabase : RoomDatabase() {
    abstract val dao: AnalyticsDao

    companion object {
        private var instance: AnalyticsDatabase? = null

        /**
         * Synchronized so that callers racing on first use build only one database. A schema
         * version change drops stored events instead of migrating them.
         */
        @Synchronized
        fun getDatabase(context: Context): AnalyticsDatabase? =
            instance ?: Room.databaseBuilder(
                context.applicationContext,
                AnalyticsDatabase::class.java,
                "analytics_db"
            ).fallbackToDestructiveMigration().build().also { instance = it }
    }
}
