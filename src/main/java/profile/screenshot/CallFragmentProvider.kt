/*
 * Holds a JobActionData and returns ScreeningQuestionsFragment.newInstance(data) only when
 * invoked, so nothing is created early.
 */
package profile.screenshot

import androidx.fragment.app.DialogFragment as c_2
import injection.ScreeningQuestionsFragment
import lokal.feature.jobs.ui.fragment.profile.JobActionData

class CallFragmentProvider(private val data: JobActionData) : Function0<c_2> {
    override fun invoke(): c_2 {
        return ScreeningQuestionsFragment.newInstance(data)
    }
}
