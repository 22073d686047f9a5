/*
 * Wraps an existing Action with content to share, keeping its type and payload.
 */
package inapp.action

class ShareAction(
    action: Action,
    val content: String
): Action(action) {
    override fun toString(): String {
        return "ShareAction(actionType=$actionType, payload=$payload, content='$content')"
    }
}
