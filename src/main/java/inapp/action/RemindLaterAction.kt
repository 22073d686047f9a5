/*
 * Wraps an existing Action with two Int settings, remindAfterHours and remindTomorrowAt, while
 * keeping the base type and payload.
 */
package inapp.action

class RemindLaterAction(
    action: Action,
    val remindAfterHours: Int,
    val remindTomorrowAt: Int
): Action(action){
    override fun toString(): String {
        return "RemindLaterAction(actionType=$actionType, payload=$payload, remindAfterHours=$remindAfterHours" +
                ", remindTomorrowAt=$remindTomorrowAt)"
    }
}
