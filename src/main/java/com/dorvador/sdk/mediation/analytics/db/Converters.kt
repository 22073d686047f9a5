/*
 * Room type converters of PersistedEvent: an Event is stored as its JSON (the same Gson form the
 * analytics API posts).
 */
package com.dorvador.sdk.mediation.analytics.db

import androidx.room.TypeConverter
import com.dorvador.sdk.mediation.analytics.Event
import com.google.gson.Gson

class Converters {

    @TypeConverter
    fun fromEvent(event: Event): String = Gson().toJson(event)

    @TypeConverter
    fun toEvent(json: String): Event = Gson().fromJson(json, Event::class.java)
}
