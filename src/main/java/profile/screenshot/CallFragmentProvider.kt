/*
 * Holds a JobActionData and returns ScreeningQuestionsFragment.newInstance(data) only when
 * invoked, so nothing is created early.
 */
package profile.screenshot

import androidx.fragment.app.DialogFragment
import injection.ScreeningQuestionsFragment
import lokal.feature.jobs.ui.fragment.profile.JobActionData

class CallFragmentProvider(private val data: JobActionData) : Function0<DialogFragment> {
    override fun invoke(): DialogFragment {
        return ScreeningQuestionsFragment.newInstance(data)
    }
}
