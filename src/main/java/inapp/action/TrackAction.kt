/*
 * Wraps an existing Action with a trackType and name plus an optional value that may be null.
 */
package inapp.action

class TrackAction(
    action: Action,
    val trackType: String,
    val value: String?,
    val name: String
): Action(action) {
    override fun toString(): String {
        return "TrackAction(actionType=$actionType, payload=$payload, trackType='$trackType', value=$value, name='$name')"
    }
}
