/*
 * Wraps an existing Action with an Int hoursAfterClick, keeping the base type and payload.
 */
package inapp.action

class SnoozeAction(
    action: Action,
    val hoursAfterClick: Int
): Action(action) {
    override fun toString(): String {
        return "SnoozeAction(actionType=$actionType, payload=$payload, hoursAfterClick=$hoursAfterClick)"
    }
}
