/*
 * A bottom sheet that opens the job profile form activity as soon as it is first created, tagging
 * the launch with a source string derived from the job action passed in its arguments. When the
 * form returns, a RESULT_OK posts a true result for that action to the activity-scoped view model,
 * and the sheet dismisses itself whatever the result. Callers should build it through newInstance
 * so that the "job_action" argument is present.
 */
package lokal.feature.jobs.ui.fragment.profile

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.inject.ActionType
import app.inject.HiltBottomSheet
import lokal.feature.jobs.ui.activity.JobsProfileFormActivity
import lokal.feature.jobs.viewmodel.profile.JobProfileCompleteViewModel

class MandatoryProfileDialogFragment : HiltBottomSheet() {

    private var jobAction: JobActionData? = null


    /**
     * Scoped to the host activity, so a posted result outlives this sheet.
     */
    private val viewModel by activityViewModels<JobProfileCompleteViewModel>()

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onResultReceived
    )

    /**
     * A cancelled or missing result posts nothing, but it still closes the sheet.
     */
    private fun onResultReceived(activityResult: ActivityResult?) {
        if (activityResult?.resultCode == Activity.RESULT_OK) {

            jobAction?.let {
                viewModel.postActionResult(it, result = true)
            }
        }
        // The state-loss variant keeps the dismiss from throwing if the result arrives after the
        // fragment's state has been saved.
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        jobAction = arguments?.getParcelable<JobActionData>("job_action")

        // For example, Apply with APPLY_VIA_LINK gives "apply", while a null or unmatched action
        // gives "".
        val source = when (jobAction) {
            is JobActionData.Apply -> when ((jobAction as JobActionData.Apply).actionType) {
                ActionType.APPLY_VIA_CALL -> "call"
                ActionType.APPLY_WITHOUT_LINK, ActionType.APPLY_VIA_LINK -> "apply"
            }

            is JobActionData.Save -> "save"
            is JobActionData.WhatsApp -> "whatsapp"
            else -> ""
        }

        // The form is launched only on first creation, so recreating the sheet does not open it
        // twice.
        if (savedInstanceState == null) context?.let {
            Intent(it, JobsProfileFormActivity::class.java).apply {
                action = "com.android.localjobs.JobSeekerPreference.action.VIEW"
                putExtra("job_profile_source", source)
                putExtra("is_internal_uri", true)
            }.also(activityResultLauncher::launch)
        }

        return dialog
    }

    companion object {
        val TAG = MandatoryProfileDialogFragment::class.simpleName

        fun newInstance(
            jobAction: JobActionData
        ): MandatoryProfileDialogFragment {
            return MandatoryProfileDialogFragment().apply {
                arguments = bundleOf("job_action" to jobAction)
            }
        }

        fun getTag(): String? {
            return TAG
        }
    }
}
