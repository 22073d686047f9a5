/*
 * Holds a JobActionData and returns JobRelevanceRedirectionDialog.newInstance(data) only when
 * invoked, so nothing is created early.
 */
package profile.screenshot

import androidx.fragment.app.DialogFragment
import injection.JobRelevanceRedirectionDialog
import lokal.feature.jobs.ui.fragment.profile.JobActionData

class JobRelevanceRedirectionFragmentProvider(private val data: JobActionData) : Function0<DialogFragment> {
    override fun invoke(): DialogFragment {
        return JobRelevanceRedirectionDialog.newInstance(data)
    }
}
