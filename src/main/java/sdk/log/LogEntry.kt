/*
 * Immutable record pairing a log type and time string with the remote message it carries.
 */
package sdk.log

internal class LogEntry(
    private val logType: String,
    private val time: String,
    private val remoteMessage: RemoteMessage
){
    fun getLogType(): String{
        return logType
    }
    fun getRemoteMessage(): RemoteMessage{
        return remoteMessage
    }
    fun getTime(): String{
        return time
    }
}
