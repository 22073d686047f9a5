/*
 * Wraps an existing Action with an Int notificationId, keeping the base type and payload.
 */
package inapp.action

class DismissAction(
    action: Action,
    val notificationId: Int
): Action(action) {
    override fun toString(): String {
        return "DismissAction(actionType=$actionType, payload=$payload, notificationId=$notificationId)"
    }
}
