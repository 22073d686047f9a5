/*
 * Each row of the events table holds one queued analytics event and its timestamp. Room assigns
 * the id, which the upload worker uses to delete sent rows.
 */
package com.dorvador.sdk.mediation.analytics.db

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.dorvador.sdk.mediation.analytics.Event

@Entity(tableName = "events")
@Keep
data class PersistedEvent(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    @TypeConverters(Converters::class) val log: Event,
    val timestamp: Long
)
