/*
 * Declares storage for message sync: the last sync time, an enabled flag, and a request payload
 * whose building may throw JSONException.
 */
package message.sync

import org.json.JSONException
import request.BaseRequest

internal interface MessageSyncStore {

    fun clearLastSyncTime()

    fun isMessagingEnabled(): Boolean

    @Throws(JSONException::class)
    fun getSyncPayload(): BaseRequest

    fun getLastSyncTime(): Long

    fun setLastSyncTime(time: Long)
}
