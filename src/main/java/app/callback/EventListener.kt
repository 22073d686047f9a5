/*
 * Callback that reports an Outcome through separate success and failure methods.
 */
package app.callback

import app.model.Outcome

interface EventListener {
    fun onSuccess(outcome: Outcome)
    fun onFailure(outcome: Outcome)
}
