/*
 * Wraps an existing Action with a custom payload string, keeping its type and JSON payload.
 */
package inapp.action

class CustomAction(
    action: Action,
    val customPayload: String
): Action(action) {
    override fun toString(): String {
        return "CustomAction(actionType=$actionType, payload=$payload, customPayload='$customPayload')"
    }
}
