/*
 * Thanks the user after a report, in a bottom sheet that logs a screen view, loads an image picked
 * by the selected language and sets its subtitle from the thank-you text variant. source and label
 * come from newInstance: label names the analytics screen and source goes into the logged events.
 * Every dismissal logs "dismissed_bottom_sheet" and notifies the activity-scoped ListingViewModel,
 * with an extra call when the source is "nudge".
 */
package injection

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import analytics.AnalyticsEventsTracker
import app.analytics2.AnalyticsEventBuilder
import app.binding4.CardBinding
import app.env.GlideRequestFactory
import app.feed.events.DebouncedClickListener
import app.media.NetworkStateUtils
import app.search.ListingViewModel
import experiments.FeedbackVariant
import jobs.R
import lokal.libraries.common.utils.FontUtils
import javax.inject.Inject

class ThankYouReportBottomSheet : HiltBottomSheetDialogFragment() {

    /**
     * Nullable and reached only through safe calls, so code that runs without a view does nothing
     * rather than throwing.
     */
    private var binding: CardBinding? = null
    private var source: String? = null
    private var label: String? = null
    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker
    private val viewModel by activityViewModels<ListingViewModel>()

    companion object {
        fun newInstance(source: String?, label: String?) =
            ThankYouReportBottomSheet().apply {
                arguments = Bundle().apply {
                    putString("source_extra", source)
                    putString("label_extra", label)
                }
                this.source = source
                this.label = label
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The label given to newInstance becomes the current analytics screen name.
        source = arguments?.getString("source_extra") ?: source
        label = arguments?.getString("label_extra") ?: label
        analyticsEventsTracker.setCurrentScreen(label)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CardBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Runs after setupViews with the view's context; it only replaces the subtitle text.
        bindVariantText(view.context)
    }

    private fun bindVariantText(context: Context) {
        val variant = NetworkStateUtils.getFeedbackVariant(context)

        // Only the complain and report variants change the subtitle; any other variant keeps the
        // text from the layout.
        when (variant) {
            FeedbackVariant.TEXT_VARIANT_COMPLAIN -> {
               binding?.subtitleText?.text = context.resources.getString(R.string.thank_you_complain_subtitle)
            }
            FeedbackVariant.TEXT_VARIANT_REPORT -> {
              binding?.subtitleText?.text = context.resources.getString(R.string.thank_you_report_subtitle)
            }
            else -> {}
        }
    }

    private fun setupViews() {
        if (context == null) return
        val bundle = AnalyticsEventBuilder()
            .setSource(source)
            .build()
        analyticsEventsTracker.logScreenView("viewed_thankyou_reporting_screen", bundle)
        // The language code is part of the image file name, so each language loads its own success
        // image.
        val lang = FontUtils.getSelectedLanguage(requireContext(), false)

        binding?.rightIcon?.let {
            GlideRequestFactory.with(this).load(
                "https://creatives.cdn.example/media/images/money_report_form/success_screen_${lang}.jpg",
            ).into(it)
        }

        // The close icon is debounced against repeated taps; dismissAllowingStateLoss also
        // dismisses after the state has been saved.
        binding?.leftIcon?.setOnClickListener(DebouncedClickListener { dismissAllowingStateLoss() })
    }

    private fun trackDismissed() {
        val bundle = AnalyticsEventBuilder()
            .putString("sheet_type", "thank_you_report")
            .setSource(source)
            .build()
        analyticsEventsTracker.logEvent("dismissed_bottom_sheet", bundle)
    }

    /**
     * Runs on every dismissal, from the close icon or otherwise, so tracking and the view model
     * calls happen exactly once per close.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (activity?.isChangingConfigurations == true) return
        trackDismissed()
        viewModel.onReportSheetDismissed()
        // A sheet opened from a nudge also reports that the nudge report was dismissed.
        if (source == "nudge") {
            viewModel.onNudgeReportDismissed()
        }
    }
}
