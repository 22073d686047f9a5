/*
 * A bottom-sheet fragment that asks the user to create a job profile before a pending job action.
 * The close button and the back or cancel path only log analytics. The create button logs and then
 * opens the profile form activity. When an A/B flag is on, a skip button styled after the action
 * type is also shown, and it posts a false result. A RESULT_OK from the form posts a true result
 * to the activity-scoped view model and dismisses the screen. Every analytics event carries the
 * shared parameters built by buildAnalyticsArgs.
 */
package lokal.feature.jobs.ui.fragment.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.analytics2.AnalyticsEventBuilder
import app.binding4.ActionButtonsBinding
import app.feed.events.DebouncedClickListener
import app.jobs3.ABTestHelper
import app.jobs3.JobsSharedPrefHelper as SharedPrefHelper
import app.inject.ActionType
import app.res.ColorR
import app.res.DrawableR
import app.res.StringR
import analytics.AnalyticsEventsTracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import lokal.feature.jobs.ui.activity.JobsProfileFormActivity
import lokal.feature.jobs.viewmodel.profile.JobProfileCompleteViewModel

@AndroidEntryPoint
class MandatoryProfileFragment : BaseBindingFragment<ActionButtonsBinding>(false, 0.75) {

    private var jobAction: JobActionData? = null

    @Inject
    lateinit var abTestHelper: ABTestHelper

    @Inject
    lateinit var sharedPrefHelper: SharedPrefHelper

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    /**
     * This is a getter, so onDismissAction is read at call time, after it has been initialized
     * below. The action logs dismiss_source "other" and posts no result.
     */
    override val onCancelAction: () -> Unit get() = onDismissAction


    private val viewModel by activityViewModels<JobProfileCompleteViewModel>()

    private val onDismissAction: () -> Unit = {
        analyticsEventsTracker.trackEvent(
            eventAction = "tap_back_button",
            eventCategory = "mandatory_profile_screen",
            bundle = AnalyticsEventBuilder()
                .addBundle(buildAnalyticsArgs())
                .addParam("dismiss_source", "other")
                .build()
        )
    }

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onProfileFormResult
    )

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ActionButtonsBinding {
        return ActionButtonsBinding.inflate(inflater, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read before the screen view is tracked, because buildAnalyticsArgs derives
        // profile_source from it.
        jobAction = arguments?.getParcelable<JobActionData>("job_action")

        analyticsEventsTracker.trackScreenView(
            screenName = "mandatory_profile_screen_shown",
            screenClass = "mandatory_profile_screen",
            bundle = buildAnalyticsArgs()
        )

        getBinding()?.apply {
            imageView.setOnClickListener(DebouncedClickListener { onCloseClicked(it) })
            firstButton.setOnClickListener(DebouncedClickListener { onCreateProfileClicked(it) })

            // When the flag is off, the skip button stays hidden and never gets a click listener.
            secondButton.visibility = if (isMandatoryProfileSkipped()) View.VISIBLE else View.GONE

            if (isMandatoryProfileSkipped()) {
                // The skip button mirrors the pending action's icon, tint and label. For example,
                // WhatsApp shows the WhatsApp icon with no tint and the WhatsApp label.
                when (jobAction) {
                    is JobActionData.Apply -> {
                        when ((jobAction as JobActionData.Apply).actionType) {
                            ActionType.APPLY_VIA_CALL -> {
                                secondButton.setIconResource(DrawableR.ic_call)
                                secondButton.setIconTint(
                                    AppCompatResources.getColorStateList(
                                        secondButton.context,
                                        ColorR.icon_tint
                                    )
                                )
                                secondButton.setText(StringR.call_label)
                            }

                            // No icon is set here, so only the tint is cleared and the apply label
                            // is set.
                            ActionType.APPLY_WITHOUT_LINK, ActionType.APPLY_VIA_LINK -> {
                                secondButton.setIconTint(null)
                                secondButton.setText(StringR.apply_label)
                            }
                        }
                    }

                    is JobActionData.WhatsApp -> {
                        secondButton.setIconResource(DrawableR.ic_whatsapp)
                        secondButton.setIconTint(null)
                        secondButton.setText(StringR.whatsapp_label)
                    }

                    is JobActionData.Save -> {
                        secondButton.setIconResource(DrawableR.ic_save)
                        secondButton.setIconTint(
                            AppCompatResources.getColorStateList(
                                secondButton.context,
                                ColorR.icon_tint
                            )
                        )
                        secondButton.setText(StringR.save_label)
                    }

                    else -> {
                        // A null or unmatched action keeps the layout's own text and icon and only
                        // clears the tint.
                        secondButton.setIconTint(null)
                    }
                }

                secondButton.setOnClickListener(DebouncedClickListener { onSkipClicked(it) })
            }
        }
    }


    /**
     * Maps the action to the source used in both the intent and analytics. For example,
     * APPLY_VIA_CALL gives "call", Save gives "save" and null gives "".
     */
    private fun getProfileSource() =
        when (jobAction) {
            is JobActionData.Apply -> when ((jobAction as JobActionData.Apply).actionType) {
                ActionType.APPLY_VIA_CALL -> "call"
                ActionType.APPLY_WITHOUT_LINK, ActionType.APPLY_VIA_LINK -> "apply"
            }

            is JobActionData.Save -> "save"
            is JobActionData.WhatsApp -> "whatsapp"
            else -> ""
        }

    /**
     * The flag is queried on every call, so button visibility, styling and each analytics bundle
     * read it separately.
     */
    private fun isMandatoryProfileSkipped(): Boolean {
        return abTestHelper.isSkipButtonOnMandatoryProfileEnabled()
    }

    /**
     * Rebuilt for each event. It holds profile_source, skip_mandatory_profile as "true" or
     * "false", and login_state from the "is_auth" preference, which becomes "false" when the
     * preference is unset.
     */
    private fun buildAnalyticsArgs(): Bundle {
        return AnalyticsEventBuilder()
            .addParam(
                "profile_source",
                getProfileSource()
            )
            .addParam(
                "skip_mandatory_profile",
                isMandatoryProfileSkipped().toString()
            )
            .addParam(
                "login_state",
                sharedPrefHelper.getBoolean(
                    id = "is_auth",
                    defaultValue = false
                ).toString()
            )
            .build()
    }


    private fun onCloseClicked(view: View) {
        analyticsEventsTracker.trackEvent(
            eventAction = "tap_back_button",
            eventCategory = "mandatory_profile_screen",
            bundle = AnalyticsEventBuilder()
                .addBundle(buildAnalyticsArgs())
                .addParam("dismiss_source", "tap_close")
                .build()
        )
        // Closes without posting any result for the pending action.
        dismiss()
    }

    private fun onCreateProfileClicked(view: View) {
        analyticsEventsTracker.trackEvent(
            eventAction = "tap_create_profile",
            eventCategory = "mandatory_profile_screen",
            bundle = buildAnalyticsArgs()
        )

        // Opens the same form activity with the same action string and extras as the dialog
        // variant, so both entry points reach the same profile form.
        val intent = Intent(view.context, JobsProfileFormActivity::class.java).apply {
            action = "com.android.localjobs.JobSeekerPreference.action.VIEW"
            putExtra("job_profile_source", getProfileSource())
            putExtra("is_internal_uri", true)
        }

        activityResultLauncher.launch(intent)
    }

    private fun onSkipClicked(view: View) {
        analyticsEventsTracker.trackEvent(
            eventAction = "tap_skip_profile",
            eventCategory = "mandatory_profile_screen",
            bundle = buildAnalyticsArgs()
        )

        jobAction?.let {
            // Skipping reports false, whereas a completed form reports true in
            // onProfileFormResult.
            viewModel.postActionResult(it, result = false)
        }
        dismiss()
    }

    /**
     * Unlike the dialog variant, a non-OK result leaves this screen open, so the user can still
     * create a profile, skip or close.
     */
    private fun onProfileFormResult(activityResult: ActivityResult?) {
        if (activityResult?.resultCode == Activity.RESULT_OK) {

            jobAction?.let {
                viewModel.postActionResult(it, result = true)
            }

            // The state-loss variant avoids an exception if the result is delivered after the
            // fragment's state has been saved.
            dismissAllowingStateLoss()
        }
    }

    companion object {
        /**
         * simpleName is nullable, which is why getTag returns String?.
         */
        val TAG = MandatoryProfileFragment::class.simpleName

        fun newInstance(
            jobAction: JobActionData
        ): MandatoryProfileFragment {
            return MandatoryProfileFragment().apply {
                arguments = bundleOf("job_action" to jobAction)
            }
        }

        fun getTag(): String? {
            return TAG
        }
    }
}
