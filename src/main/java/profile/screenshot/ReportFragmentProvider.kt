/*
 * Holds a JobActionData and returns ResumeUploadDialog.newInstance(data) only when invoked, so
 * nothing is created early.
 */
package profile.screenshot

import androidx.fragment.app.DialogFragment
import lokal.feature.jobs.ui.fragment.profile.JobActionData
import lokal.feature.jobs.ui.fragment.profile.ResumeUploadDialog

class ReportFragmentProvider(private val data: JobActionData) : Function0<DialogFragment> {
    override fun invoke(): DialogFragment {
        return ResumeUploadDialog.newInstance(data)
    }
}
