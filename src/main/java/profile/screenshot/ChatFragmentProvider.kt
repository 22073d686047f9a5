/*
 * Holds a JobActionData and returns JobActionFragment.newInstance(data) only when invoked, so
 * nothing is created early.
 */
package profile.screenshot

import androidx.fragment.app.DialogFragment
import lokal.feature.jobs.ui.fragment.profile.JobActionData
import lokal.feature.jobs.ui.fragment.profile.JobActionFragment

class ChatFragmentProvider(private val data: JobActionData) : Function0<DialogFragment> {
    override fun invoke(): DialogFragment {
        return JobActionFragment.newInstance(data)
    }
}
