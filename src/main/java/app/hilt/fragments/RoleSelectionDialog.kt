/*
 * Shows a non-cancelable dialog for picking one of two roles, logs analytics when it opens and on
 * submit, and reports the outcome to a Listener. Taps reach onClick, which either flips the choice
 * through selectRole or hands off to submitSelection. updateSubmitState enables the action button
 * only while overlay or divider is selected. The overlay's selected flag alone decides between the
 * seeker and recruiter paths. The binding exists only between onCreateView and onDestroyView.
 */
package app.hilt.fragments

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.AnalyticsEventsTracker
import app.analytics2.AnalyticsEventBuilder
import app.binding.CheckableItemBinding
import app.helpers.Ids
import app.media.IntentUtils
import app.media.setDialogWidthPercent
import javax.inject.Inject

class RoleSelectionDialog : HiltDialogFragment(), View.OnClickListener {

    /**
     * Set only by newInstance and never saved to a Bundle; every call uses ?., so a null listener
     * makes the callbacks no-ops.
     */
    private var listener: Listener? = null
    private var _binding: CheckableItemBinding? = null

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    /**
     * When true, a seeker choice goes to the listener; when false, it opens an internal link and
     * finishes the activity.
     */
    private var sourceSeekerProfile: Boolean = false

    interface Listener {
        fun onSeekerProfileSubmitted()

        fun onRecruiterSubmitted()

        fun onCancelled()
    }

    companion object {
        private val TAG: String = RoleSelectionDialog::class.java.simpleName

        fun newInstance(listener: Listener, isSourceSeekerProfile: Boolean): RoleSelectionDialog {
            val roleSelectionDialog = RoleSelectionDialog()
            roleSelectionDialog.listener = listener
            roleSelectionDialog.sourceSeekerProfile = isSourceSeekerProfile

            return roleSelectionDialog
        }

        fun getTag(): String {
            return TAG
        }
    }

    /**
     * Throws through !! if read before onCreateView or after onDestroyView.
     */
    private val binding: CheckableItemBinding
        get() {
            return _binding!!
        }

    private fun updateSubmitState() {
        val isRoleSelected = (binding.overlay.isSelected ||
                binding.divider.isSelected)
        binding.actionButton.isEnabled = isRoleSelected
    }

    /**
     * The tap is tracked first, so it is logged even on the path that finishes the activity.
     */
    private fun submitSelection() {
        val properties = AnalyticsEventBuilder()
            .setDialogName("jobs_seeker_or_recruiter")
            .setSubmissionCategory("jobs")
            .setOption(if (binding.overlay.isSelected) ("seeker") else ("recruiter"))
            .bundle
        analyticsEventsTracker.trackTapEvent("tap_dialog_button", "submit_screen", properties)

        if (binding.overlay.isSelected) {
            if (sourceSeekerProfile) {
                listener?.onSeekerProfileSubmitted()
                dismissAllowingStateLoss()
            } else {
                // Overlay is selected and sourceSeekerProfile is false: the intent starts with
                // FLAG_ACTIVITY_CLEAR_TOP only if it could be built, but dismissal and finishing
                // the host activity happen either way.
                val intent = IntentUtils.buildInternalUriIntent(
                    context,
                    "appscheme://app.example/share/classifieds_category/2"
                )
                if (intent != null) {
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                }
                dismissAllowingStateLoss()
                activity?.finish()
            }
        } else {
            listener?.onRecruiterSubmitted()
            dismissAllowingStateLoss()
        }
    }

    /**
     * Each call flips the selection between overlay (with secondCheckBox) and divider (with
     * firstCheckBox). The preset always sets overlay from isSeekerSelected first, so
     * selectRole(true) lands on divider and selectRole(false) lands on overlay.
     */
    private fun selectRole(isSeekerSelected: Boolean) {
        binding.overlay.isSelected = isSeekerSelected

        if (binding.overlay.isSelected) {
            binding.overlay.isSelected = false
            binding.secondCheckBox.isChecked = false
            binding.divider.isSelected = true
            binding.firstCheckBox.isChecked = true
        } else {
            binding.overlay.isSelected = true
            binding.secondCheckBox.isChecked = true
            binding.divider.isSelected = false
            binding.firstCheckBox.isChecked = false
        }

        updateSubmitState()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setDialogWidthPercent(95)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.divider.id -> {
                selectRole(true)
            }

            binding.overlay.id -> {
                selectRole(false)
            }

            binding.actionButton.id -> {
                submitSelection()
            }

            // Only notifies the listener; this branch does not dismiss the dialog.
            binding.leadingIcon.id -> {
                listener?.onCancelled()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back press calls onCancelled instead of the default cancel-and-dismiss.
        return object : Dialog(requireContext(), getTheme()) {
            override fun onBackPressed() {
                listener?.onCancelled()
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = CheckableItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Outside touches and back no longer cancel, so the dialog is left only through a submit
        // or the listener.
        isCancelable = false

        val extraData =
            AnalyticsEventBuilder()
                .setDialogName("jobs_seeker_or_recruiter")
                .setSubmissionCategory("jobs")
                .bundle
        analyticsEventsTracker.trackViewEvent("viewed_dialog_block", "submit_screen", extraData)

        // This registers the dialog on four views and then clears both options. Because it runs on
        // every view creation, a previous selection is never restored and updateSubmitState starts
        // the action button disabled.
        with(binding) {
            divider.setOnClickListener(this@RoleSelectionDialog)
            overlay.setOnClickListener(this@RoleSelectionDialog)
            actionButton.setOnClickListener(this@RoleSelectionDialog)
            leadingIcon.setOnClickListener(this@RoleSelectionDialog)

            // Default Initial State
            overlay.isSelected = false
            secondCheckBox.isChecked = false
            divider.isSelected = false
            firstCheckBox.isChecked = false
            updateSubmitState()
        }
    }
}
