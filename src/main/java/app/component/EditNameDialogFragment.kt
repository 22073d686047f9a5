/*
 * Shows a dialog for editing the user's name and saves it through a JobPreferenceViewModel that it
 * shares with the parent fragment. Tapping submit with a non-empty name sets shouldShowAlert and
 * asks for a save with updateUser set to true. The status observer then reacts to SUCCESS: it
 * shows a success toast view, posts an ActionEvent with the new name to the shared
 * SingleClickViewModel and dismisses. FAILURE shows a short toast. Both view models come from
 * requireParentFragment(), so the dialog must be shown as a child of another fragment.
 */
package app.component

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.R
import app.ads.loading.ActionEvent
import analytics.AnalyticsEventsTracker
import app.binding4.IconTextRowBinding
import app.binding4.InputFormBinding
import app.media.DebugLog
import javax.inject.Inject
import belrinex.JobPreferenceUserCreatedModel
import lokal.feature.jobs.viewmodel.JobPreferenceViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.viewmodel.SingleClickViewModel

class EditNameDialogFragment : BaseEditNameFragment(), View.OnClickListener {
    /**
     * Scoped to the parent, so the save request and its status go through the same instance the
     * parent holds.
     */
    private val jobPreferenceViewModel: JobPreferenceViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private lateinit var inputFormBinding: InputFormBinding
    /**
     * Stays false until submit is tapped, so a SUCCESS status the shared view model already holds
     * does not close this dialog.
     */
    private var shouldShowAlert: Boolean = false

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker
    private val singleClickViewModel: SingleClickViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewComponents()
        initObservers()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        inputFormBinding = InputFormBinding.inflate(inflater, container, false)
        return inputFormBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsEventsTracker.trackScreen("edit_name_screen")
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        analyticsEventsTracker.trackEvent("tap_close")
    }

    private fun initViewComponents() {
        inputFormBinding.submitButton.setOnClickListener(this)
        inputFormBinding.iconView.setOnClickListener(this)
        arguments?.also { arg ->
            arg.getString("job_seeker_profile_name")?.also {
                inputFormBinding.inputField.setText(it)
            }
        }
    }

    private fun initObservers() {
        // Resets the shared click event each time the view is created, so the only event left for
        // the parent is the one posted after a successful save.
        singleClickViewModel.clickEvent.value = ActionEvent()
        jobPreferenceViewModel.saveJobPreferenceStatus.observe(viewLifecycleOwner) {
            when (it) {
                ApiCallStatus.SUCCESS -> {
                    // Only react to a save that was triggered from this dialog
                    if (shouldShowAlert) {
                        val iconTextRowBinding = IconTextRowBinding.inflate(LayoutInflater.from(context))
                        iconTextRowBinding.iconImage.apply {
                            setImageResource(R.drawable.ic_success_icon)
                            imageTintList =
                                ContextCompat.getColorStateList(context ?: requireContext(), R.color.bg_green)
                        }
                        val txt = iconTextRowBinding.labelText.resources.getString(R.string.successMessage)
                        iconTextRowBinding.labelText.text = txt
                        // Passes the name back to the parent. The name is read from the field when
                        // the save succeeds, not from the value that was submitted.
                        singleClickViewModel.clickEvent.value = ActionEvent(
                            -1,
                            "action_update_user_name_response",
                            inputFormBinding.inputField.text.toString(),
                        )
                        DebugLog.showViewToast(context ?: requireContext(), txt, iconTextRowBinding.root)
                        // Dismisses without throwing even if the host's state has already been
                        // saved.
                        dismissAllowingStateLoss()
                    }
                }

                ApiCallStatus.FAILURE -> {
                    Toast.makeText(context, getString(R.string.updateFailed), Toast.LENGTH_SHORT).show()
                }

                else -> {
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.submitButton -> {
                // Only an empty string is rejected. A name of only spaces, such as "  ", passes
                // and is saved.
                if (inputFormBinding.inputField.text.toString().isNotEmpty()) {
                    analyticsEventsTracker.trackEvent("tap_submit")
                    shouldShowAlert = true
                    val jobPreferenceModel = JobPreferenceUserCreatedModel(updateUser = true,
                        userName = inputFormBinding.inputField.text.toString())
                    jobPreferenceViewModel.saveOrUpdateJobPreference(jobPreferenceModel)
                } else {
                    analyticsEventsTracker.trackEvent("tap_submit_with_invalid_data")
                    Toast.makeText(context, getString(R.string.enterNameFirst), Toast.LENGTH_SHORT).show()
                }
            }

            R.id.leadingImage -> {
                analyticsEventsTracker.trackEvent("tap_close")
                // Closes without any save request, so shouldShowAlert and the shared click event
                // stay unchanged.
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        /**
         * The bundle becomes the dialog's arguments. Its "job_seeker_profile_name" string, if
         * present, fills the input field.
         */
        fun newInstance(bundle: Bundle): EditNameDialogFragment {
            return EditNameDialogFragment().apply {
                arguments = bundle
            }
        }
    }
}
