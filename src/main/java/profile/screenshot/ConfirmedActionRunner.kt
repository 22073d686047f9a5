/*
 * When invoked, passes the job action to handleActionWithCallback with a DialogShower, so the
 * email dialog launches only when the helper calls that callback.
 */
package profile.screenshot

import androidx.fragment.app.FragmentManager
import lokal.feature.jobs.ui.fragment.profile.JobActionData

class ConfirmedActionRunner(private val helper: ClassifiedActionHelper, private val data: JobActionData,
                            private val manager: FragmentManager) : Function0<Unit> {
    override fun invoke() {
        helper.handleActionCallback(data, DialogShower(helper, manager, data))
    }
}
