/*
 * Converts campaign and stat rows between Android database cursors and entity objects, and builds
 * ContentValues for inserts and updates. Reads use fixed column positions, so a cursor must be
 * queried with the matching ColumnNames projection, in that order. The campaign state is stored as
 * JSON text: StateConverter serializes it on write, and readCampaign parses it back on read.
 */
package app.campaign

import android.content.ContentValues
import android.database.Cursor
import converter.StateConverter
import model.CampaignEntity
import model.StatEntity
import org.json.JSONException
import org.json.JSONObject
import state.CampaignState

class CampaignMapper {

    /**
     * Collects column 0 of every row as a string. A null cursor or a cursor with no rows gives an
     * empty set, and repeated ids collapse to one entry.
     */
    fun readCampaignIds(cursor: Cursor?): Set<String> {
        val ids = mutableSetOf<String>()
        cursor?.let {
            if (it.moveToFirst()) {
                do {
                    val id = it.getString(0)
                    ids.add(id)
                } while (it.moveToNext())
            }
        }
        return ids
    }

    /**
     * Expects the statColumns order: _id, timestamp, request_id, payload. If the payload text is
     * not a valid JSON object, JSONException is thrown.
     */
    @Throws(JSONException::class)
    fun readStat(cursor: Cursor): StatEntity {
        return StatEntity(
            id = cursor.getLong(0),
            timestamp = cursor.getLong(1),
            requestId = cursor.getString(2),
            payload = JSONObject(cursor.getString(3))
        )
    }

    @Throws(JSONException::class)
    fun readCampaigns(cursor: Cursor?): List<CampaignEntity> {
        // A null or empty cursor returns an empty list. If any row holds invalid state JSON, the
        // exception propagates and the rows read so far are discarded.
        if (cursor?.moveToFirst() == true) {
            val campaigns = mutableListOf<CampaignEntity>()
            do {
                val campaign = readCampaign(cursor)
                campaigns.add(campaign)
            } while (cursor.moveToNext())

            return campaigns
        }
        return emptyList()
    }

    fun statToContentValues(stat: StatEntity): ContentValues {
        return ContentValues().apply {
            // An id of -1 marks an entity not yet stored. Leaving _id out lets the database assign
            // it on insert.
            if (stat.id != -1L) put("_id", stat.id)
            put("timestamp", stat.timestamp)
            put("request_id", stat.requestId)
            put("payload", stat.payload.toString())
        }
    }

    @Throws(JSONException::class)
    fun toContentValues(entity: CampaignEntity): ContentValues {
        return ContentValues().apply {
            if (entity.id != -1L) {
                put("_id", entity.id)
            }
            put("campaign_id", entity.campaignId)
            put("type", entity.type)
            put("status", entity.status)
            // The state is stored as JSON text so that readCampaign can rebuild it with
            // StateConverter.fromJson.
            put("state", StateConverter().toJson(entity.state).toString())
            put("priority", entity.priority)
            put("last_updated_time", entity.lastUpdatedTime)
            put("template_type", entity.templateType)
            put("deletion_time", entity.deletionTime)
            put("last_received_time", entity.lastReceivedTime)
            put("campaign_meta", entity.campaignMeta)
        }
    }

    /**
     * Holds only the status column, for partial updates that leave every other field untouched.
     */
    fun statusToContentValues(status: String): ContentValues {
        return ContentValues().apply {
            put("status", status)
        }
    }

    @Throws(JSONException::class)
    fun stateToContentValues(state: CampaignState): ContentValues {
        return ContentValues().apply {
            put("state", StateConverter().toJson(state).toString())
        }
    }

    @Throws(JSONException::class)
    fun readCampaign(cursor: Cursor): CampaignEntity {
        val id = cursor.getLong(0)
        val campaignId = cursor.getString(1)
        val type = cursor.getString(2)
        val status = cursor.getString(3)
        // A NULL template_type becomes an empty string instead of null.
        val templateType = cursor.getString(7) ?: ""
        // The indexes follow ColumnNames.campaignColumns, so index 4 is state, which is read after
        // template_type at index 7.
        val stateJson = JSONObject(cursor.getString(4))
        val state = StateConverter().fromJson(stateJson)
        val priority = cursor.getLong(5)
        val lastUpdatedTime = cursor.getLong(6)
        val deletionTime = cursor.getLong(8)
        val lastReceivedTime = cursor.getLong(9)
        val metaTime = cursor.getString(10)

        return CampaignEntity(
            id,
            campaignId,
            type,
            status,
            templateType,
            state,
            priority,
            lastUpdatedTime,
            deletionTime,
            lastReceivedTime,
            metaTime
        )

    }

}
