/*
 * Wraps an existing Action with a phone number, reusing its type and payload.
 */
package inapp.action

class CallAction(
    action: Action,
    val number: String
): Action(action) {
    override fun toString(): String {
        return "CallAction(actionType=$actionType, payload=$payload, number='$number')"
    }
}
