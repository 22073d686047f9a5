/*
 * Runs the SQLite schema migrations and creates the tables for one SDK instance. Upgrade methods
 * drop old tables and move data between tables and the instance's preferences: the remote
 * configuration goes into KEY_VALUE_STORE, and the unique id goes from USERATTRIBUTES into
 * ATTRIBUTE_CACHE. Every create method uses CREATE TABLE IF NOT EXISTS, so an upgrade can call one
 * before writing into that table without failing when the table already exists. Most upgrade steps
 * log and swallow their exceptions, but upgradeToVersion14 lets a failure in table creation reach
 * its caller.
 */
package database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import model.DataType
import model.SdkInstance
import app.analytics.InstanceRegistry

/**
 * The context and sdkInstance are used together to reach this instance's preferences through
 * InstanceRegistry, and the sdkInstance also supplies the logger.
 */
internal class DatabaseUpgradeHelper(
    private val context: Context,
    private val sdkInstance: SdkInstance
) {
    /**
     * Every log message starts with this prefix.
     */
    private val tag = "Core_DatabaseUtilityHelper"

    /**
     * schema Version 18.
     */
    fun upgradeToVersion18(database: SQLiteDatabase) {
        try {
            sdkInstance.logger.log(message = { "$tag upgradeToVersion18() : " })
            // The table is created before any insert so the insert has a target; if the table
            // already exists, nothing changes.
            createKeyValueStoreTable(database)
            val storage = InstanceRegistry.getOrCreate(context, sdkInstance)
            // Reads the JSON and then removes the key from preferences; the result is null when
            // the key was never stored.
            val remoteConfigurationJson = storage.preference.getString("remote_configuration", null)
            storage.preference.removeKey("remote_configuration")
            // With no stored configuration, this upgrade only creates the table.
            if (remoteConfigurationJson != null) {
                // The transaction commits only if setTransactionSuccessful is reached; if the
                // insert throws, endTransaction in the finally block rolls it back.
                database.beginTransaction()
                try {
                    val contentValues = ContentValues()
                    contentValues.put("key", "remote_configuration")
                    contentValues.put("value", remoteConfigurationJson)
                    // The timestamp column is left null, and SQLiteDatabase.insert returns -1 on
                    // failure instead of throwing.
                    database.insert("KEY_VALUE_STORE", null, contentValues)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        } catch (e: Exception) {
            // Any exception is logged and not rethrown, including one from preference access, so
            // the caller's upgrade sequence goes on.
            sdkInstance.logger.log(
                priority = 1,
                throwable = e,
                message = { "$tag upgradeToVersion18() : " })
        }
    }

    /**
     * schema Version 5.
     */
    fun upgradeToVersion5(database: SQLiteDatabase) {
        // If the DROP throws, setTransactionSuccessful is skipped, endTransaction rolls back, and
        // the error is only logged.
        database.beginTransaction()
        try {
            database.execSQL("DROP TABLE IF EXISTS CHATS")
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            sdkInstance.logger.log(
                priority = 1,
                throwable = e,
                message = { "$tag upgradeToVersion5() " })
        } finally {
            database.endTransaction()
        }
    }

    /**
     * schema Version 7.
     */
    fun upgradeToVersion7(database: SQLiteDatabase) {
        database.beginTransaction()
        try {
            // Creating DATAPOINTS and dropping EVENTS share one transaction, so both commit or
            // neither does; no rows are copied from EVENTS.
            createDatapointsTable(database)
            database.execSQL("DROP TABLE IF EXISTS EVENTS")
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            sdkInstance.logger.log(
                priority = 1,
                throwable = e,
                message = { "$tag upgradeToVersion7() " })
        } finally {
            database.endTransaction()
        }
    }

    /**
     * schema Version 14.
     */
    fun upgradeToVersion14(database: SQLiteDatabase) {
        // There is no try/catch here: an exception from createAttributeCacheTable reaches the
        // caller, while portUserAttributeUniqueId handles its own.
        sdkInstance.logger.log(message = { "$tag upgradeToVersion14() : " })
        // ATTRIBUTE_CACHE must exist before portUserAttributeUniqueId inserts into it.
        createAttributeCacheTable(database)
        portUserAttributeUniqueId(database)
    }

    /**
     * Turns the stored value into seconds, for example 1700000000000 becomes 1700000000, and a
     * missing value stays 0; each call divides again, so it must run only once.
     */
    fun convertLastInAppShownTime() {
        val storage = InstanceRegistry.getOrCreate(context, sdkInstance)
        val inAppShownTime = storage.preference.getLong("MOE_LAST_IN_APP_SHOWN_TIME", 0L)
        storage.preference.putLong("MOE_LAST_IN_APP_SHOWN_TIME", inAppShownTime / 1000)
    }

    private fun portUserAttributeUniqueId(database: SQLiteDatabase) {
        var cursor: Cursor? = null
        try {
            sdkInstance.logger.log(message = { "$tag portUserAttributeUniqueId() : " })
            // The transaction starts before the query, so if rawQuery throws, the finally block
            // still ends it, without committing.
            database.beginTransaction()
            cursor = database.rawQuery(
                "SELECT attribute_name, attribute_value FROM USERATTRIBUTES WHERE attribute_name = ?",
                arrayOf("USER_ATTRIBUTE_UNIQUE_ID")
            )
            // Only the first matching row is read; any duplicate rows for the same name are
            // ignored.
            if (cursor != null && cursor.moveToFirst()) {
                // Index 1 is attribute_value, following the column order in the SELECT.
                val uniqueId = cursor.getString(1)
                // A null value or a blank one such as "  " is skipped; only a non-blank string
                // passes this check.
                if (uniqueId?.isBlank() == false) {
                    // The preference is written outside the database transaction, so a rollback
                    // does not undo it.
                    cacheUniqueId(uniqueId)
                    val contentValues = ContentValues()
                    contentValues.put("name", "USER_ATTRIBUTE_UNIQUE_ID")
                    contentValues.put("value", uniqueId)
                    contentValues.put("last_tracked_time", 0)
                    contentValues.put("datatype", DataType.STRING.toString())
                    database.insert("ATTRIBUTE_CACHE", null, contentValues)
                }
            }
            // The transaction is marked successful even when no row matched, which commits an
            // empty transaction.
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            sdkInstance.logger.log(
                priority = 1,
                throwable = e,
                message = { "$tag portUserAttributeUniqueId() : " })
        } finally {
            // The cursor is closed before the transaction ends, and both run whether or not an
            // exception occurred.
            cursor?.close()
            database.endTransaction()
        }
    }

    /**
     *  Caches the unique id in the preferences.
     */
    private fun cacheUniqueId(id: String) {
        // Stored under user_attribute_unique_id in this instance's preferences.
        InstanceRegistry.getOrCreate(context, sdkInstance).preference.putString("user_attribute_unique_id", id)
    }

    fun createMessagesTable(database: SQLiteDatabase) {
        // Because of IF NOT EXISTS, an existing MESSAGES table keeps its old schema, so new
        // columns added here would not reach it; msgclicked defaults to 0.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS MESSAGES ( " +
                    "_id INTEGER PRIMARY KEY, " +
                    "msg TEXT, " +
                    "msgclicked INTEGER DEFAULT 0, " +
                    "msgttl INTEGER, " +
                    "gtime INTEGER, " +
                    "msg_tag TEXT, " +
                    "campaign_id TEXT " +
                    ")"
        )
    }

    fun createUserAttributesTable(database: SQLiteDatabase) {
        // Attributes are stored as name/value text pairs with no uniqueness constraint, so one
        // name can appear in several rows.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS USERATTRIBUTES ( " +
                    "_id INTEGER PRIMARY KEY, " +
                    "attribute_name TEXT, " +
                    "attribute_value TEXT " +
                    "); "
        )
    }

    fun createCampaignListTable(database: SQLiteDatabase) {
        // _id INTEGER PRIMARY KEY is SQLite's rowid alias, so ids are assigned automatically when
        // an insert leaves them out.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS CAMPAIGNLIST ( " +
                    "_id INTEGER PRIMARY KEY, " + "campaign_id TEXT, " +
                    "ttl INTEGER " +
                    ");"
        )
    }

    /**
     * Creates batch table
     */
    fun createBatchDataTable(database: SQLiteDatabase) {
        // Each row holds one batch as a text blob.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS BATCH_DATA ( " +
                    "_id INTEGER PRIMARY KEY, " +
                    "batch_data TEXT );"
        )
    }

    /**
     * Creates datapoints table
     */
    fun createDatapointsTable(database: SQLiteDatabase) {
        // upgradeToVersion7 also calls this inside its transaction.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS DATAPOINTS ( " +
                    "_id INTEGER PRIMARY KEY, " +
                    "gtime INTEGER, " +
                    "details TEXT " +
                    " ); "
        )
    }

    fun createCardsTable(database: SQLiteDatabase) {
        // is_deleted and priority default to 0 when an insert leaves them out; the other columns
        // stay null.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS CARDS ( " +
                    "_id INTEGER PRIMARY KEY, " +
                    "card_id TEXT, " +
                    "category TEXT, " +
                    "campaign_state TEXT, " +
                    "visibility_status TEXT, " +
                    "last_updated_time INTEGER, " +
                    "campaign_payload TEXT, " +
                    "is_pinned INTEGER, " +
                    "deletion_time INTEGER, " +
                    "is_new_card INTEGER, " +
                    "is_deleted INTEGER DEFAULT 0, " +
                    "priority INTEGER DEFAULT 0 " +
                    " ) "
        )
    }

    fun createInAppStatsTable(database: SQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS INAPP_STATS ( " +
                    "_id INTEGER PRIMARY KEY, " +
                    "timestamp INTEGER, " +
                    "payload TEXT, " +
                    "request_id TEXT " +
                    " ) "
        )
    }

    fun createInAppV3Table(database: SQLiteDatabase) {
        // last_received_time defaults to 0, and all other columns are null unless set.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS INAPP_V3 ( " +
                    "_id INTEGER PRIMARY KEY, " +
                    "campaign_id TEXT, " +
                    "type TEXT, " +
                    "status TEXT, " +
                    "state TEXT, " +
                    "priority INTEGER, " +
                    "last_updated_time INTEGER, " +
                    "template_type TEXT, " +
                    "deletion_time INTEGER, " +
                    "last_received_time INTEGER DEFAULT 0, " +
                    "campaign_meta TEXT " +
                    " ) "
        )
    }

    fun createAttributeCacheTable(database: SQLiteDatabase) {
        sdkInstance.logger.log(message = { "$tag createAttributeCacheTableIfRequired() : " })
        // upgradeToVersion14 calls this before it ports the unique id into the table.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS ATTRIBUTE_CACHE ( " +
                    "_id INTEGER PRIMARY KEY, " +
                    "name TEXT, " +
                    "value TEXT, " +
                    "last_tracked_time INTEGER DEFAULT 0, " +
                    "datatype TEXT " +
                    " ) "
        )
    }

    fun createPushRepostCampaignsTable(database: SQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS PUSH_REPOST_CAMPAIGNS ( " +
                    "_id INTEGER PRIMARY KEY, " +
                    "campaign_id TEXT, " +
                    "campaign_payload TEXT, " +
                    "expiry_time INTEGER " +
                    ");"
        )
    }

    fun createDeviceTriggersTable(database: SQLiteDatabase) {
        // priority defaults to 3, and the counters, delays and flags default to 0.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS DEVICE_TRIGGERS ( " +
                    "_id INTEGER PRIMARY KEY, " +
                    "campaign_id TEXT, " +
                    "event_name TEXT, " +
                    "payload TEXT, " +
                    "campaign_payload TEXT, " +
                    "campaign_type TEXT, " +
                    "max_count INTEGER DEFAULT 0, " +
                    "minimum_delay INTEGER DEFAULT 0, " +
                    "should_show_offline INTEGER DEFAULT 0, " +
                    "max_sync_delay_time INTEGER DEFAULT 0, " +
                    "expiry_time INTEGER, " +
                    "priority INTEGER DEFAULT 3, " +
                    "last_show_time INTEGER DEFAULT 0, " +
                    "show_count INTEGER DEFAULT 0, " +
                    "last_updated_time INTEGER DEFAULT 0, " +
                    "status TEXT, " +
                    "should_ignore_dnd INTEGER DEFAULT 0, " +
                    "delay_before_showing INTEGER DEFAULT 0 " +
                    " ) "
        )
    }

    fun createKeyValueStoreTable(database: SQLiteDatabase) {
        // The key column has no UNIQUE constraint, so repeated inserts of the same key produce
        // multiple rows.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS KEY_VALUE_STORE ( " +
                    "_id INTEGER PRIMARY KEY, " +
                    "key TEXT, " +
                    "value TEXT, " +
                    "timestamp INTEGER " +
                    " ) "
        )
    }
}
