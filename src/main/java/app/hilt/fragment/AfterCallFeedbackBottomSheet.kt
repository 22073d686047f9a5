/*
 * Shows a feedback sheet for one Classified taken from the arguments bundle. It fills in an image,
 * a blurred copy of it, salary, company, role and optional fees text, and logs analytics for the
 * view, dismiss and yes/no taps. onCreate hands label to the tracker, and onViewCreated reads the
 * classified before the view event is logged. A yes tap opens ReportJobBottomSheetFragment as a child sheet.
 * The avatar tap, the no tap and any dismissEvent from the activity-scoped ListingViewModel close
 * this sheet.
 */
package app.hilt.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.analytics2.AnalyticsEventBuilder
import app.binding4.ProfileDetailBinding
import app.feed.events.DebouncedClickListener
import app.media.ImageLoader
import app.res.DrawableRes
import app.search.ListingViewModel
import analytics.AnalyticsEventsTracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import lokal.libraries.common.api.datamodels.classifieds.Classified

@AndroidEntryPoint
class AfterCallFeedbackBottomSheet : HiltAfterCallFeedbackBottomSheet() {

    companion object {
        @JvmStatic
        val TAG: String = AfterCallFeedbackBottomSheet::class.java.simpleName

        @JvmStatic
        fun newInstance(classified: Classified?, label: String?): AfterCallFeedbackBottomSheet {
            val fragment = AfterCallFeedbackBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable("classified_extra", classified)
                    putString("label_extra", label)
                }
            }
            fragment.label = label
            return fragment
        }
    }

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    /**
     * Scoped to the host activity, so a dismissEvent posted through the activity's shared instance
     * reaches this sheet.
     */
    private val viewModel: ListingViewModel by activityViewModels()

    private var binding: ProfileDetailBinding? = null
    private var classified: Classified? = null
    private var label: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // label is the value set by newInstance, or null for an instance built any other way.
        label = arguments?.getString("label_extra") ?: label
        analyticsEventsTracker.setScreenName(label)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ProfileDetailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must come before trackViewed, because buildEventParams reads classified for the id
        // and the fees flag.
        classified = arguments?.getParcelable<Classified?>("classified_extra")

        trackViewed()

        binding?.apply {
            // Each tap is wrapped in DebouncedClickListener. The avatar dismisses, topSection
            // counts as a no and bottomSection as a yes.
            details?.setOnClickListener(DebouncedClickListener { onDismissClick() })
            appbar?.setOnClickListener(DebouncedClickListener { onNoFeedbackClick() })
            bar?.setOnClickListener(DebouncedClickListener { onYesFeedbackClick() })
        }

        bindClassified()

        observeDismissEvent()
    }

    private fun onDismissClick() {
        trackDismissed()
        dismissAllowingStateLoss()
    }

    private fun onNoFeedbackClick() {
        trackNoFeedbackTap()
        dismissAllowingStateLoss()
    }

    private fun onYesFeedbackClick() {
        trackYesFeedbackTap()

        val tag = ReportJobBottomSheetFragment.getTag()

        // The tag is looked up in childFragmentManager because that is the manager the follow-up
        // is shown with below.
        val fragment = childFragmentManager.findFragmentByTag(tag)

        // Only show the follow-up sheet if it is not already visible
        if (fragment == null || !fragment.isVisible) {
            val args = Bundle().apply {
                putParcelable("classified_extra", classified)
            }

            // The follow-up gets the same classified under the same key, plus the label, and this
            // sheet stays open beneath it.
            ReportJobBottomSheetFragment.newInstance(args, label)
                .show(childFragmentManager, tag)
        }
    }

    private fun bindClassified() {
        binding?.let { b ->
            val context = b.root.context
            // Only the first creative's thumbnail is used. With no classified or no creatives,
            // both loaders get an empty URL along with the placeholder drawable.
            val creative = classified?.creatives?.firstOrNull()
            val imageUrl = creative?.thumbUrl ?: ""

            ImageLoader.loadImage(context, imageUrl, b.card.badgeImage, DrawableRes.placeholder)
            ImageLoader.loadBlurredImage(context, imageUrl, b.card.imageView, DrawableRes.placeholder)

            b.card.valueView.text = classified?.primaryDetails?.salary ?: ""
            b.card.subtitleView.text = classified?.companyName ?: ""
            // Falls back to jobCategory when jobRole is null or empty. For example, jobRole "" and
            // jobCategory "Driver" shows "Driver", and the text is empty when both are missing.
            b.card.titleView.text = classified?.jobRole?.takeIf { it.isNotEmpty() } ?: (classified?.jobCategory ?: "")

            val feesText = classified?.feesText

            b.card.footerView.apply {
                text = feesText ?: ""

                // The fees line is hidden when feesText is null or empty.
                isVisible = !feesText.isNullOrEmpty()
            }
        }
    }

    private fun observeDismissEvent() {
        // Any emission closes the sheet, whatever value it carries.
        viewModel.dismissEvent.observe(this) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * money_mentioned is "true" only when feesText is non-empty. When classified or its id is
     * null, the id is sent as the string "null", since toString on a null reference yields "null".
     */
    private fun buildEventParams(): AnalyticsEventBuilder {
        return AnalyticsEventBuilder()
            .putString("money_mentioned", (classified?.feesText.isNullOrEmpty() == false).toString())
            .setClassifiedId(classified?.id.toString())
    }

    private fun trackDismissed() {
        // Unlike the other events, the dismiss event carries fixed sheet_type and source values
        // with no classified data, and it goes through trackEvent rather than logEvent.
        val dismissBundle = AnalyticsEventBuilder()
            .putString("sheet_type", "post_call_feedback")
            .setSource("post_call")
            .bundle

        analyticsEventsTracker.trackEvent("dismissed_bottom_sheet", dismissBundle)
    }

    private fun trackNoFeedbackTap() {
        analyticsEventsTracker.logEvent("tap_no_post_call_feedback", buildEventParams().bundle)
    }

    private fun trackYesFeedbackTap() {
        analyticsEventsTracker.logEvent("tap_yes_post_call_feedback", buildEventParams().bundle)
    }

    private fun trackViewed() {
        analyticsEventsTracker.logEvent("viewed_post_call_feedback", buildEventParams().bundle)
    }
}
