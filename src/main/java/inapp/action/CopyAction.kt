/*
 * Wraps an existing Action with the text to copy, keeping its type and payload.
 */
package inapp.action

class CopyAction(
    action: Action,
    val textToCopy: String
): Action(action){
    override fun toString(): String {
        return "CopyAction(actionType=$actionType, payload=$payload, textToCopy='$textToCopy')"
    }
}
