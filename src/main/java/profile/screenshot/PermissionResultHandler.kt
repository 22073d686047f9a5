/*
 * Turns a permission result into a profile status check. It asks the JobActionHelper to observe
 * the status for preferenceKey and hands it a ProfileStateHandler carrying the grant, which picks
 * the next step.
 */
package profile.screenshot

import androidx.fragment.app.FragmentManager
import lokal.feature.jobs.ui.fragment.profile.JobActionData

class PermissionResultHandler(private val jobActionHelper: JobActionHelper, private val preferenceKey: Int,
                              private val helper: ClassifiedActionHelper, private val data: JobActionData,
                              private val manager: FragmentManager) : Function1<Boolean, Unit> {
    fun onPermissionResult(granted: Boolean) {
        // The granted flag is captured here because the Boolean this observer later receives is
        // the profile completeness, not the permission result.
        jobActionHelper.observePreferenceStatus(preferenceKey, ProfileStateHandler(helper, data, granted, manager))
    }

    override fun invoke(p1: Boolean) {
        onPermissionResult(p1)
    }
}
