/*
 * Holds a JobActionData and returns MandatoryProfileSuccessFragment.newInstance(data) only when
 * invoked, so nothing is built before a caller asks for it.
 */
package profile.screenshot

import androidx.fragment.app.DialogFragment
import lokal.feature.jobs.ui.fragment.profile.JobActionData
import lokal.feature.jobs.ui.fragment.profile.MandatoryProfileSuccessFragment

class MandatoryProfileSuccessFragmentProvider(private val data: JobActionData) : Function0<DialogFragment> {
    override fun invoke(): DialogFragment {
        return MandatoryProfileSuccessFragment.newInstance(data)
    }
}
