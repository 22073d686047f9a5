/*
 * Runs the Save payload's own action and then the callback. Data that is not JobActionData.Save
 * fails the cast with ClassCastException.
 */
package profile.screenshot

import lokal.feature.jobs.ui.fragment.profile.JobActionData

class SaveActionRunner(private val data: JobActionData, private val callback: Function0<Unit>) :
    Function0<Unit> {
    override fun invoke() {
        (this.data as JobActionData.Save).action.invoke()
        callback.invoke()
    }
}
