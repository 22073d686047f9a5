/*
 * Shows a card confirming a job action (applying by call or link, chatting on WhatsApp, or
 * saving), filled with the job's first image, role, company, a description and an optional chip
 * chosen by the action's kind. newInstance stores a JobActionData in the arguments, and
 * onViewCreated reads it into jobAction before it builds any view or analytics value. Button and
 * close taps log analytics, then report to the activity-scoped JobProfileCompleteViewModel through
 * postFormEvent or postDismiss, and most of them also dismiss. profileSource and buildJobParams
 * read jobAction, so they return empty or null values if called before onViewCreated.
 */
package lokal.feature.jobs.ui.fragment.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.analytics2.AnalyticsEventBuilder
import dagger.hilt.android.AndroidEntryPoint
import app.binding4.ChipCardBinding
import design.ColorRes
import design.DrawableRes
import design.StringRes
import app.jobs3.ABTestHelper
import app.media.ImageLoader
import javax.inject.Inject
import app.inject.ActionType
import app.feed.events.DebouncedClickListener
import lokal.feature.jobs.viewmodel.profile.JobProfileCompleteViewModel
import analytics.AnalyticsEventsTracker
import app.setup.UrlHandler

@AndroidEntryPoint
class MandatoryProfileSuccessFragment : HiltBaseProfileFragmentV2<ChipCardBinding>(false) {

    companion object {
        val TAG = MandatoryProfileSuccessFragment::class.simpleName
        fun getTag() = TAG
        /**
         * The bundle key "job_action" must match the key that onViewCreated reads with
         * getParcelable, or jobAction stays null and the card shows no action-specific content.
         */
        fun newInstance(jobAction: JobActionData): MandatoryProfileSuccessFragment {
            return MandatoryProfileSuccessFragment().apply {
                arguments = bundleOf("job_action" to jobAction)
            }
        }
    }

    /**
     * Null until onViewCreated runs, and it stays null if the arguments lack a JobActionData.
     */
    private var jobAction: JobActionData? = null

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    @Inject
    lateinit var abTestHelper: ABTestHelper

    @Inject
    lateinit var urlHandler: UrlHandler

    /**
     * Scoped to the host activity, so the form and dismiss events posted here reach observers of
     * that same activity-level instance after this fragment is gone.
     */
    private val viewModel: JobProfileCompleteViewModel by activityViewModels()

    /**
     * Analytics label for the action kind; for example, APPLY_WITHOUT_LINK maps to "apply" and a
     * null jobAction maps to "".
     */
    private val profileSource: String
        get() = when (val action = jobAction) {
            is JobActionData.Apply -> when (action.actionType) {
                ActionType.APPLY_VIA_CALL -> "call"
                ActionType.APPLY_VIA_LINK, ActionType.APPLY_WITHOUT_LINK -> "apply"
            }
            is JobActionData.Save -> "save"
            is JobActionData.WhatsApp -> "whatsapp"
            else -> ""
        }

    /**
     * Logs a close with dismiss_source "other", which keeps it apart from the close-icon tap in
     * onViewCreated, which sends "tap_close".
     */
    override val onCancelAction: () -> Unit = {
        analyticsEventsTracker.trackScreenEvent(
            "tap_close_button",
            "mandatory_profile_success_screen",
            AnalyticsEventBuilder()
                .putString("profile_source", profileSource)
                .putString("dismiss_source", "other")
                .bundle
        )
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ChipCardBinding.inflate(inflater, container, false)

    /**
     * Builds shared job parameters; only Apply and WhatsApp carry a landingSource, so Save and a
     * missing action put a null "source".
     */
    private fun buildJobParams(): AnalyticsEventBuilder {
        return AnalyticsEventBuilder()
            .setClassifiedId(this.jobAction?.classified?.id.toString())
            .setCategoryNameEng("jobs")
            .putString(
                "source", when (val jobAction = jobAction) {
                    is JobActionData.Apply -> jobAction.landingSource
                    is JobActionData.WhatsApp -> jobAction.landingSource
                    is JobActionData.Save -> null
                    null -> null
                }
            )
    }

    private fun trackDoneTap() {
        analyticsEventsTracker.trackEvent("tap_done", this.buildJobParams().bundle)
    }

    private fun createApplyClickListener(jobAction: JobActionData.Apply): DebouncedClickListener {
        // Logs the tap, then posts the Apply action to the shared view model, then dismisses. All
        // three apply types use this same listener and event name.
        return DebouncedClickListener { v ->
            val builder = AnalyticsEventBuilder()
                .setClassifiedId(jobAction.classified.id.toString())
                .setPosition(jobAction.cardPosition.toString())
                .setCategoryName(jobAction.category.name)
                .setCategoryNameEng(jobAction.category.englishName)
                .setTagName(jobAction.postTag?.name)
                .setTagIdClassified(jobAction.postTag?.id?.toString())
                .putString("profile_source", profileSource)
            analyticsEventsTracker.trackTapEvent("tap_call", "mandatory_profile_success_screen",
                builder.bundle)
            viewModel.postFormEvent(jobAction)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated sets jobAction, so this screen event carries no
        // profile_source.
        analyticsEventsTracker.trackScreen("mandatory_profile_success_screen")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first: every step below, including profileSource in the next event, depends on
        // jobAction.
        this.jobAction = arguments?.getParcelable("job_action")
        analyticsEventsTracker.trackScreenEvent(
            "mandatory_profile_success_screen_shown",
            "mandatory_profile_success_screen",
            AnalyticsEventBuilder().putString("profile_source", profileSource).bundle
        )
        getBinding()?.apply {
            // Uses the first creative's thumbnail, or an empty URL when there is none, with the
            // placeholder drawable passed alongside.
            ImageLoader.loadImage(
                context,
                jobAction?.classified?.creatives?.getOrNull(0)?.thumbUrl ?: "",
                centerIcon,
                DrawableRes.jobPlaceholder
            )
            // The when yields a string resource or null, and let skips setText on null, so the
            // layout's own description text stays when no action is present.
            when (val jobAction = jobAction) {
                is JobActionData.Apply -> when (jobAction.actionType) {
                    ActionType.APPLY_VIA_CALL -> StringRes.callSuccessDescription
                    ActionType.APPLY_VIA_LINK, ActionType.APPLY_WITHOUT_LINK -> StringRes.applySuccessDescription
                }
                is JobActionData.WhatsApp -> StringRes.whatsappSuccessDescription
                is JobActionData.Save -> StringRes.saveSuccessDescription
                null -> null
            }?.let { onlyCenterText.setText(it) }
            topText.setText(jobAction?.classified?.jobRole ?: "")
            locationText.setText(jobAction?.classified?.companyName ?: "")
            imageView5.setOnClickListener(
                DebouncedClickListener {
                    analyticsEventsTracker.trackScreenEvent(
                        "tap_close_button",
                        "mandatory_profile_success_screen",
                        AnalyticsEventBuilder()
                            .putString("profile_source", profileSource)
                            .putString("dismiss_source", "tap_close")
                            .bundle
                    )
                    dismiss()
                }
            )

            // The explicit cast is needed because jobAction is a mutable property, so Kotlin
            // cannot smart-cast it. Only APPLY_WITHOUT_LINK ("applied") and Save ("saved") get a
            // chip.
            val chipText: Int? = when (jobAction) {
                is JobActionData.Apply -> when ((jobAction as JobActionData.Apply).actionType) {
                    ActionType.APPLY_VIA_CALL -> null
                    ActionType.APPLY_WITHOUT_LINK -> StringRes.applied
                    ActionType.APPLY_VIA_LINK -> null
                }
                is JobActionData.WhatsApp -> null
                is JobActionData.Save -> StringRes.saved
                null -> null
            }
            if (chipText != null) bottomLabel.setText(chipText)
            // Visibility is always set, so the chip is hidden whenever no label was chosen.
            bottomLabel.visibility = if (chipText == null) View.GONE else View.VISIBLE

            // Continue button setup: (icon, icon tint), label and click action
            val (icon: Pair<Int?, Int?>, text: Int?, listener: DebouncedClickListener?) =
                if (viewModel.shouldShowFraudPrompt())
                    // When the view model asks for the fraud prompt, this branch replaces every
                    // action-specific button with a plain Done button. With a null jobAction, a
                    // tap does nothing.
                    Triple(
                        null to null,
                        StringRes.done,
                        DebouncedClickListener {
                            jobAction?.let { action ->
                                trackDoneTap()
                                viewModel.postDismiss(action)
                            }
                        })
                else when (jobAction) {
                    is JobActionData.Apply -> {
                        // Shadows the property with a non-null Apply so that the listener and the
                        // actionType check use the cast value.
                        val jobAction = (jobAction as JobActionData.Apply)
                        val clickListener = createApplyClickListener(jobAction)
                        when (jobAction.actionType) {
                            // For example, APPLY_VIA_CALL gives the call icon, its tint, the label
                            // "call now" and the apply listener.
                            ActionType.APPLY_VIA_CALL ->
                                Triple(DrawableRes.callIcon to ColorRes.callIconTint, StringRes.callNow, clickListener)
                            ActionType.APPLY_VIA_LINK ->
                                Triple(null to null, StringRes.applyViaLink, clickListener)
                            ActionType.APPLY_WITHOUT_LINK ->
                                Triple(null to null, StringRes.continueText, clickListener)
                        }
                    }
                    is JobActionData.WhatsApp -> {
                        val jobAction = (jobAction as JobActionData.WhatsApp)
                        Triple(DrawableRes.whatsappIcon to null, StringRes.chatOnWhatsapp, DebouncedClickListener {
                            viewModel.postFormEvent(jobAction)
                            dismiss()
                        })
                    }
                    is JobActionData.Save -> {
                        val jobAction = (jobAction as JobActionData.Save)
                        Triple(null to null, StringRes.continueText, DebouncedClickListener {
                            viewModel.postFormEvent(jobAction)
                            dismiss()
                        })
                    }
                    // With no action, every field is null, so the button keeps its layout defaults
                    // and gets no listener.
                    null -> Triple(null to null, null, null)
                }

            val (iconRes, iconTint) = icon
            if (iconRes != null) locationBox.setIconResource(iconRes)
            // Assigned even when iconTint is null, which clears any tint, so the WhatsApp icon
            // shows with no tint.
            locationBox.iconTint = iconTint?.let { ContextCompat.getColorStateList(locationBox.context, it) }
            if (text != null) locationBox.setText(text)
            if (listener != null) locationBox.setOnClickListener(listener)
        }
    }
}
