/*
 * Base action: a type string plus JSON payload, handed by reference to every subclass.
 */
package inapp.action

import org.json.JSONObject

open class Action(
    val actionType: String,
    val payload: JSONObject
) {
    constructor(action: Action): this(action.actionType, action.payload)

    override fun toString(): String {
        return "Action(actionType='$actionType', payload=$payload)"
    }
}
