/*
 * Holds a JobActionData and returns JobFraudAwarenessBottomSheet.newInstance(data) only when
 * invoked, so nothing is created early.
 */
package profile.screenshot

import androidx.fragment.app.DialogFragment
import app.ui.sheets.JobFraudAwarenessBottomSheet
import lokal.feature.jobs.ui.fragment.profile.JobActionData

class ApplyFragmentProvider(private val data: JobActionData) : Function0<DialogFragment> {
    override fun invoke(): DialogFragment {
        return JobFraudAwarenessBottomSheet.newInstance(data)
    }
}
