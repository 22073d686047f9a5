/*
 * Shows a full-screen dialog that dismisses itself after five seconds and then posts the
 * JobActionData it was opened with to the activity-scoped JobProfileCompleteViewModel. The action
 * travels through the "job_action" argument set by newInstance, is read in onViewCreated and ends
 * up in currentAction for observers in the activity. Dismissal and the post happen together on the
 * main thread.
 */
package injection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import jobs.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.seconds
import lokal.feature.jobs.ui.fragment.profile.JobActionData
import lokal.feature.jobs.viewmodel.profile.JobProfileCompleteViewModel

/**
 * Full-screen dialog that closes itself after a short delay and then hands the
 * job action it was opened with to [JobProfileCompleteViewModel].
 * */
class JobRelevanceRedirectionDialog : HiltDialogFragment() {

    private var jobAction: JobActionData? = null
    private val delaySeconds = 5

    /**
     * Scoped to the activity, so the posted action reaches observers there after this dialog is
     * gone.
     */
    private val viewModel: JobProfileCompleteViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.dialog_job_relevance_redirection, container, false
        )
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, once the dialog window exists, so the layout fills the whole screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null if the dialog was created without newInstance, and then null is posted.
        jobAction = arguments?.getParcelable("job_action")

        // lifecycleScope cancels the wait if the dialog is destroyed within the five seconds, so
        // neither dismiss nor the post happens.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(delaySeconds.seconds)
            withContext(Dispatchers.Main) {
                // The wait goes on in the background, after state may have been saved.
                dismissAllowingStateLoss()
                // postValue hands the value to observers on the main thread after dismiss has been
                // requested.
                viewModel.currentAction.postValue(jobAction)
            }
        }
    }

    companion object {
        val TAG = JobRelevanceRedirectionDialog::class.simpleName

        fun newInstance(jobAction: JobActionData) = JobRelevanceRedirectionDialog().apply {
            arguments = bundleOf(
                "job_action" to jobAction
            )
        }
    }
}
