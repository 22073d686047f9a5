/*
 * Immutable message text with an optional error string, null when absent.
 */
package sdk.log

internal class RemoteMessage(
    private val message: String,
    private val errorString: String?
){
    fun getErrorString(): String?{
        return errorString
    }
    fun getMessage(): String{
        return message
    }
}
