/*
 * Shows a bottom sheet for a job apply action, with a message naming the preferred call window and
 * rows to message on WhatsApp, continue calling or cancel. The arguments carry the
 * JobActionData.Apply and a source string. onViewCreated reads them, fills the text, wires
 * debounced click listeners and logs a view event. The two action rows post the apply data to the
 * activity-scoped JobProfileCompleteViewModel with shouldCallAfterClick false or true, so the host
 * activity receives the choice. Every tap is logged with the same classified id, category and type
 * before the sheet dismisses.
 */
package app.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.feed.events.DebouncedClickListener
import javax.inject.Inject
import lokal.feature.jobs.ui.fragment.profile.JobActionData
import lokal.feature.jobs.viewmodel.profile.JobProfileCompleteViewModel
import app.analytics2.AnalyticsEventBuilder
import app.media.DateFormatter
import analytics.AnalyticsEventsTracker
import so.StringRes
import app.binding4.DetailListBinding2

class JobWhatsappBottomSheetFragment : JobWhatsappBottomSheetBase() {

    @Inject
    lateinit var analyticsEventTracker: AnalyticsEventsTracker
    /**
     * Set from the arguments in onViewCreated. It is null until then, or if the argument is
     * absent, in which case the action rows post nothing.
     */
    private var apply: JobActionData.Apply? = null
    private var source: String? = null
    private var binding: DetailListBinding2? = null
    private val viewModel: JobProfileCompleteViewModel by activityViewModels()

    companion object Factory {
        private val TAG: String = JobWhatsappBottomSheetFragment::class.java.simpleName

        fun getTagName(): String {
            return TAG
        }

        fun newInstance(jobActionData: JobActionData.Apply, source: String): JobWhatsappBottomSheetFragment {
            return JobWhatsappBottomSheetFragment().apply {
                arguments = bundleOf(
                    "job_data_extra" to jobActionData,
                    "source" to source,
                )
            }
        }
    }

    // Fills the call-time placeholders and hides the text unless both times are present.
    private fun populateContent() {
        // If either field is missing this returns early, leaving the text view as the layout
        // defines it.
        val classified = apply?.classified ?: return
        val contactPreferences = classified.contactPreferences ?: return
        val content = context?.getString(StringRes.jobWhatsappCallTimingMessage)
        val startTime = DateFormatter.formatTime12Hour(contactPreferences.startTime)
        val endTime = DateFormatter.formatTime12Hour(contactPreferences.endTime)
        binding?.tertiaryText?.visibility = if (startTime.isNotEmpty() && endTime.isNotEmpty()) View.VISIBLE else View.GONE

        // Each time loses its last three characters before substitution; for example, an
        // 8-character string keeps its first 5.
        val formattedContent = content?.replace(
            "{startTime}",
            startTime.dropLast(3),
        )?.replace("{endTime}", endTime.dropLast(3))
        binding?.tertiaryText?.text = formattedContent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsEventTracker.trackScreen(getScreenName())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DetailListBinding2.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy; binding-based calls
        // after this do nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        apply = arguments?.getParcelable("job_data_extra")
        source = arguments?.getString("source")
        // The arguments must be read first because populateContent and the analytics bundles both
        // read apply.
        populateContent()
        binding?.apply {
            secondRow.setOnClickListener(
                DebouncedClickListener { onWhatsAppMessageClicked(it) },
            )

            firstRow.setOnClickListener(
                DebouncedClickListener {
                    onContinueCallingClicked(it)
                },
            )

            image.setOnClickListener(DebouncedClickListener { onCancelClicked(it) })
        }

        val viewedBundle = AnalyticsEventBuilder()
            .setClassifiedId(apply?.classified?.id?.toString())
            .setCategoryNameEng("jobs")
            .setType("apply_after_hours")
            .build()
        // source is passed as it is and may be null if the argument is missing.
        analyticsEventTracker.trackViewEvent(
            "viewed_job_whatsapp_bottom_sheet",
            source,
            viewedBundle,
        )
    }

    private fun trackContinueCalling() {
        analyticsEventTracker.trackTapEvent(
            "tap_job_whatsapp_bottom_sheet",
            source,
            buildTapBundle("continue_calling"),
        )
    }

    private fun trackCancel() {
        analyticsEventTracker.trackTapEvent(
            "tap_job_whatsapp_bottom_sheet",
            source,
            buildTapBundle("cancel"),
        )
    }

    private fun trackWhatsAppMessage() {
        analyticsEventTracker.trackTapEvent(
            "tap_job_whatsapp_bottom_sheet",
            source,
            buildTapBundle("whatsapp_message"),
        )
    }

    private fun onWhatsAppMessageClicked(view: View) {
        trackWhatsAppMessage()
        this.apply?.let {
            // The activity scope lets the host observe this result after the sheet is dismissed.
            viewModel.postApplyResult(jobActionData = it, result = false)
        }
        dismiss()
    }

    private fun onContinueCallingClicked(view: View) {
        trackContinueCalling()
        this.apply?.let {
            viewModel.postApplyResult(jobActionData = it, result = true)
        }
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        // Cancel posts no result; only the tap is logged.
        trackCancel()
        dismiss()
    }

    /**
     * Holds the same fields as the view event bundle plus the tapped CTA, so view and tap events
     * share classified id, category and type.
     */
    fun buildTapBundle(tapCta: String): Bundle {
        return AnalyticsEventBuilder()
            .setClassifiedId(apply?.classified?.id?.toString())
            .setCategoryNameEng("jobs")
            .setType("apply_after_hours")
            .setTapCta(tapCta)
            .build()
    }

    /**
     * Used as the screen name tracked in onCreate.
     */
    fun getScreenName(): String {
        return "job_whatsapp_bottom_sheet"
    }
}
