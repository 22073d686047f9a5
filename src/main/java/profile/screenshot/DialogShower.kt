/*
 * Captures a helper, fragment manager and job action so the helper's email dialog launch can run
 * later as a plain Function0.
 */
package profile.screenshot

import androidx.fragment.app.FragmentManager
import lokal.feature.jobs.ui.fragment.profile.JobActionData

class DialogShower(private val helper: ClassifiedActionHelper, private val manager: FragmentManager,
                   private val data: JobActionData) : Function0<Unit> {
    override fun invoke() {
        helper.showEmailDialog(manager, data)
    }
}
