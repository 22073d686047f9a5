/*
 * Shows a row describing one job action (apply, WhatsApp or save) and lets the user confirm it.
 * newInstance stores the action in the arguments, onCreate reads it back under the same key, and
 * onViewCreated binds the row from it. The primary button's label and icon depend on the action's
 * subtype and on a fraud-prompt flag from the activity-scoped view model. Clicking the button
 * passes the action to that view model and closes the fragment.
 */
package lokal.feature.jobs.ui.fragment.profile

import analytics.AnalyticsEventsTracker
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.binding4.ActionRowBinding
import app.analytics2.AnalyticsEventBuilder
import javax.inject.Inject
import app.feed.events.DebouncedClickListener
import lokal.feature.jobs.viewmodel.profile.JobProfileCompleteViewModel
import lokal.libraries.design.views.LokalImageView
import resources.R

class JobActionFragment : HiltBaseProfileFragmentV2<ActionRowBinding>(true, 0.6) {

    /**
     * Set in onCreate from the arguments. If the argument is missing it stays null, so the title
     * texts keep their layout values and the primary button does nothing.
     */
    private var jobAction: JobActionData? = null

    /**
     * Scoped to the host activity, so this instance is shared with other fragments of the same
     * activity.
     */
    private val viewModel: JobProfileCompleteViewModel by activityViewModels()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ActionRowBinding = ActionRowBinding.inflate(inflater, container, false)

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    private fun buildAnalyticsEvent(): AnalyticsEventBuilder {
        // Only Apply and WhatsApp carry a landing source. Save or a missing action sends a null
        // source.
        val source = when (val action = jobAction) {
            is JobActionData.Apply -> action.landingSource
            is JobActionData.WhatsApp -> action.landingSource
            is JobActionData.Save -> null
            null -> null
        }
        // toString runs on a nullable chain, so a missing action gives the content id the text
        // "null".
        return AnalyticsEventBuilder()
            .setContentId(jobAction?.classified?.id.toString())
            .setCategory("jobs")
            .addProperty("source", source)
    }

    // Uses the typed lookup on Android 13 and newer
    @Suppress("DEPRECATION")
    private fun <T : Parcelable> getParcelableArgument(
        fieldName: String,
        javaClass: Class<T>,
    ): T? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arguments?.getParcelable(
            fieldName,
            javaClass,
        )
    } else {
        // This untyped call is the deprecated one that the suppression covers. T is inferred from
        // the return type.
        arguments?.getParcelable(
            fieldName,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written in newInstance.
        jobAction = getParcelableArgument(
            fieldName = "job_action_extra",
            javaClass = JobActionData::class.java,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    private fun bindViews() {
        getBinding()?.leftImage?.setOnClickListener(
            DebouncedClickListener(
                clickListener =
                    ::onCloseClicked,
            ),
        )
        // Relies on onCreate having filled jobAction before the view was created.
        bindJobDetails(jobAction)
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun trackDoneTap() {
        analyticsEventsTracker.logEvent("tap_done", buildAnalyticsEvent().build())
    }

    private fun LokalImageView.tintIcon(color: Int) {
        this.setColorFilter(
            ContextCompat.getColor(context, color),
            android.graphics.PorterDuff.Mode.SRC_ATOP,
        )
    }

    private fun bindJobDetails(jobAction: JobActionData?) {
        // Without a binding nothing is shown and no click listener is set.
        val binding = getBinding() ?: return
        binding.root.visibility = View.VISIBLE
        binding.rightImage.setImageResource(R.drawable.ic_job_profile)
        binding.rightImage.tintIcon(R.color.job_action_icon_tint)
        binding.actionRow.visibility = View.VISIBLE
        jobAction?.let { action ->
            binding.titleText.text = action.classified.jobRole
            binding.subtitleText.text = action.classified.companyName
        }
        binding.detailText.text = getString(R.string.job_action_title)
        binding.footerText.text = getString(R.string.job_action_subtitle)
        binding.secondaryButton.visibility = View.GONE
        // Read once here. The click handler captures this value, so a later change in the view
        // model does not reach the button until it is bound again.
        val shouldShowFraudPrompt = viewModel.shouldShowFraudPrompt()
        // The fraud prompt wins over the subtype, so a WhatsApp action with the prompt shows the
        // done label and no icon. Save without the prompt matches no branch and keeps the layout's
        // text and icon.
        when {
            shouldShowFraudPrompt -> {
                binding.primaryButton.text = getString(R.string.done_button_label)
                binding.primaryButton.icon = null
            }

            jobAction is JobActionData.WhatsApp -> {
                binding.primaryButton.text = getString(R.string.whatsapp_button_label)
                binding.primaryButton.icon = ContextCompat.getDrawable(
                    binding.primaryButton.context,
                    R.drawable.ic_whatsapp,
                )
            }

            jobAction is JobActionData.Apply -> {
                binding.primaryButton.text = getString(R.string.apply_button_label)
                binding.primaryButton.icon = ContextCompat.getDrawable(
                    binding.primaryButton.context,
                    R.drawable.ic_apply,
                )
            }
        }
        binding.primaryButton.setOnClickListener(
            DebouncedClickListener(
                clickListener = { view ->
                    onActionClicked(jobAction, shouldShowFraudPrompt, view)
                },
            ),
        )
    }

    private fun onActionClicked(
        jobAction: JobActionData?,
        shouldShowFraudPrompt: Boolean,
        view: View,
    ) {
        // A null action leaves the fragment open and unchanged.
        if (jobAction == null) return
        if (shouldShowFraudPrompt) {
            // Only the done variant is tracked, and the action is still handed to the view model
            // afterwards.
            trackDoneTap()
        }
        viewModel.handleAction(jobAction)
        // Closes only after the view model has received the action.
        dismiss()
    }

    companion object {
        /**
         * Nullable, because simpleName can return null.
         */
        val TAG = JobActionFragment::class.simpleName
        fun newInstance(jobActionData: JobActionData): JobActionFragment {
            return JobActionFragment().apply {
                // Uses the same key that onCreate reads.
                arguments = bundleOf("job_action_extra" to jobActionData)
            }
        }
    }
}
