/*
 * Holds a JobActionData and returns JobRelevanceRedirectionDialog.newInstance(data) only when
 * invoked, so nothing is created early.
 */
package profile.screenshot

import androidx.fragment.app.DialogFragment as c_2
import injection.JobRelevanceRedirectionDialog
import lokal.feature.jobs.ui.fragment.profile.JobActionData

class JobActionFragmentProviderC(private val data: JobActionData) : Function0<c_2> {
    override fun invoke(): c_2 {
        return JobRelevanceRedirectionDialog.newInstance(data)
    }
}
