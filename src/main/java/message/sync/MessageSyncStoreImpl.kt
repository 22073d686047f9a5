/*
 * Backs the message sync store with a preference store and core account data. The last sync time
 * lives under one preference key, which reads as 0 when absent. clearLastSyncTime deletes that
 * key, so a cleared store reads back as never synced. The enabled flag and the payload are fetched
 * from helpers on each call, using the stored context and SDK instance.
 */
package message.sync

import android.content.Context
import core.CoreDataHelper
import model.SdkInstance
import org.json.JSONException
import request.BaseRequest
import storage.DataAccessor
import utils.getBaseRequest

internal class MessageSyncStoreImpl(
    private val context: Context,
    private val dataAccessor: DataAccessor,
    private val sdkInstance: SdkInstance
) : MessageSyncStore {
    override fun clearLastSyncTime() {
        dataAccessor.preference.removeKey("last_message_sync")
    }

    override fun isMessagingEnabled(): Boolean = CoreDataHelper.getAccountStatus(context, sdkInstance).isEnabled

    @Throws(JSONException::class)
    override fun getSyncPayload(): BaseRequest = getBaseRequest(context, sdkInstance)

    override fun getLastSyncTime(): Long = dataAccessor.preference.getLong("last_message_sync", 0L)

    override fun setLastSyncTime(time: Long) = dataAccessor.preference.putLong("last_message_sync", time)
}
