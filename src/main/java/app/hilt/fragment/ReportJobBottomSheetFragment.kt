/*
 * Shows a report sheet for one classified listing. The user picks feedback reasons or types their
 * own, and the sheet submits them as a report. Setup in onViewCreated reads the arguments,
 * requests the reason list and then observes the view models. Each observed state toggles the
 * shimmer, retry header and content views. The options adapter built from the first result is
 * later read by submit for the selected ids. Analytics events are raised on open, view, submit
 * tap, dismiss and successful send, and all except open and send need a non-null classified.
 */
package app.hilt.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsEventsTracker
import app.analytics2.AnalyticsEventBuilder
import app.binding4.SearchShimmerBinding
import app.feed.events.DebouncedClickListener
import app.media.DebugLog
import app.media.DeviceInfoUtils
import app.media.ImageLoader
import app.search.ListingViewModel
import common.R
import dagger.hilt.android.AndroidEntryPoint
import feedback.FeedbackOptionsAdapter
import injection.ThankYouReportBottomSheet
import javax.inject.Inject
import lokal.feature.jobs.datamodels.jobfeedback.FeedbackOptions
import lokal.feature.jobs.viewmodel.JobsReportViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.utils.PrefUtils

@AndroidEntryPoint
class ReportJobBottomSheetFragment : HiltReportJobBottomSheetFragment() {

    companion object Factory {
        private val TAG = ReportJobBottomSheetFragment::class.java.simpleName
        fun getTag() = TAG

        /**
         * The label is stored in an instance field, not in the bundle, and onCreate reads it for
         * the opened event.
         */
        fun newInstance(bundle: Bundle?, label: String?) = ReportJobBottomSheetFragment().apply {
            arguments = bundle
            this.label = label
        }
    }

    private var binding: SearchShimmerBinding? = null
    private var adapter: FeedbackOptionsAdapter? = null
    private var classified: Classified? = null
    /**
     * Bundle.getInt returns 0 when the key is missing, so this is null only when there are no
     * arguments at all.
     */
    private var feedbackType: Int? = null
    private var source: String? = null
    private var label: String? = null

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    private val reportViewModel: JobsReportViewModel by viewModels()
    private val sharedViewModel: ListingViewModel by activityViewModels()

    /**
     * This runs before onViewCreated reads the arguments, so only label, and not classified, is
     * available for this event.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsEventsTracker.trackOpened(label)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        trackSheetDismissed(classified)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SearchShimmerBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read here, so every tracker below it sees the classified, feedbackType and
        // source.
        classified = arguments?.getParcelable("classified_extra")
        feedbackType = arguments?.getInt("feedback_type")
        source = arguments?.getString("source")

        trackDetailViewed(classified)
        setupListeners()
        // The reason request goes out before observers attach, and LiveData still hands the latest
        // value to a new observer.
        loadFeedbackReasons()
    }

    private fun setupListeners() {
        binding?.imageView78?.setOnClickListener(DebouncedClickListener { onCloseClicked(it) })
        binding?.imageView77?.setOnClickListener(DebouncedClickListener { onBackClicked(it) })
        binding?.submit?.setOnClickListener(DebouncedClickListener { onSubmitClicked(it) })
        // The retry button lives inside sectionHeader, which the observer shows only in the error
        // states.
        binding?.searchView?.button?.setOnClickListener(DebouncedClickListener { onRetryClicked(it) })
    }

    private fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onBackClicked(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * The tap is tracked before validation, so it is logged even when the toast blocks the submit.
     * Submitting needs at least one selected option or non-empty free text.
     */
    private fun onSubmitClicked(view: View) {
        trackSubmitTapped(classified)
        if (adapter?.getSelectedIds().isNullOrEmpty() && binding?.edittext?.text.isNullOrEmpty()) {
            DebugLog.showShortToast(context, context?.getString(R.string.please_select))
        } else {
            submitFeedback()
        }
    }

    private fun onRetryClicked(view: View) {
        // A null feedbackType is sent as -1, the same as on the first load.
        reportViewModel.requestFeedbackReasons(feedbackType ?: -1)
    }

    private fun loadFeedbackReasons() {
        reportViewModel.requestFeedbackReasons(feedbackType ?: -1)
        observeViewModels()
    }

    private fun observeViewModels() {
        // Any emission that carries data shows the content, whatever its status. The title and
        // options come from the first result only. An empty results list gives an empty title and
        // an empty options list.
        reportViewModel.jobFeedbackReasonsResponse.observe(viewLifecycleOwner) { resource ->
            if (resource?.data != null) {
                binding?.searchView?.container?.visibility = View.GONE
                binding?.shimmerLayout?.visibility = View.GONE
                binding?.searchLayout?.visibility = View.VISIBLE
                val data = resource.data
                bindClassified(classified)
                binding?.searchText?.text = data?.results?.getOrNull(0)?.title ?: ""
                showFeedbackOptions(data?.results?.getOrNull(0)?.feedbackOptions)
            } else {
                when (resource.status) {
                    ApiCallStatus.LOADING, ApiCallStatus.IDLE -> {
                        binding?.shimmerLayout?.visibility = View.VISIBLE
                        binding?.searchView?.container?.visibility = View.GONE
                        binding?.searchLayout?.visibility = View.GONE
                    }
                    // In these error states the retry header shows alone, while the shimmer and
                    // the content stay hidden.
                    ApiCallStatus.ERROR, ApiCallStatus.FAILURE, ApiCallStatus.NO_INTERNET -> {
                        binding?.searchView?.container?.visibility = View.VISIBLE
                        binding?.shimmerLayout?.visibility = View.GONE
                        binding?.searchLayout?.visibility = View.GONE
                    }
                    else -> {}
                }
            }
        }

        reportViewModel.jobSubmitFeedbackResponse.observe(viewLifecycleOwner) { resource ->
            when (resource?.status) {
                ApiCallStatus.SUCCESS -> {
                    analyticsEventsTracker.logEvent("sent", AnalyticsEventBuilder().setClassifiedId(classified?.id.toString()).getBundle())
                    DebugLog.showToast(context, resources.getString(R.string.feedback_submit_message), Toast.LENGTH_LONG, 0)
                    // The tag lookup shows the thank-you sheet only when none with that tag is
                    // already visible, so repeated success emissions do not stack sheets.
                    val fragment = childFragmentManager.findFragmentByTag("JobReportThankYouBottomSheetFragment")
                    if (fragment == null || !fragment.isVisible) {
                        ThankYouReportBottomSheet.newInstance(source, label).show(childFragmentManager, "JobReportThankYouBottomSheetFragment")
                    }
                }
                ApiCallStatus.ERROR, ApiCallStatus.FAILURE -> {
                    DebugLog.showToast(context, resources.getString(R.string.error_feedback_submit), Toast.LENGTH_SHORT, 0)
                }
                else -> {}
            }
        }

        // This observer uses the fragment itself as owner, not viewLifecycleOwner, so a shared
        // close event dismisses the sheet for as long as the fragment lives.
        sharedViewModel.closeSheetEvent().observe(this) { dismissAllowingStateLoss() }
    }

    /**
     * money_mentioned is the string "true" when the classified has non-empty fees text, otherwise
     * "false".
     */
    private fun buildAnalyticsEvent(classified: Classified): AnalyticsEventBuilder {
        return AnalyticsEventBuilder()
            .setClassifiedId(classified.id.toString())
            .putString("money_mentioned", (!classified.feesText.isNullOrEmpty()).toString())
            .setSource(source)
    }

    private fun trackSheetDismissed(classified: Classified?) {
        classified?.let {
            // Feedback type 5 is the "money asked" report; every other type is an incorrect-detail report
            val bundle = buildAnalyticsEvent(it)
                .putString("sheet_type", if (feedbackType == 5) "reason_money_asked" else "incorrect_detail")
                .setSource(source)
                .getBundle()
            analyticsEventsTracker.trackEvent("dismissed_bottom_sheet", bundle)
        }
    }

    /**
     * feedbackType 5 picks the money-asked event name, and every other value, including null,
     * picks the incorrect-detail name.
     */
    private fun trackSubmitTapped(classified: Classified?) {
        classified?.let {
            val eventName = if (feedbackType == 5) "tap_submit_reason_money_asked" else "tap_incorrect_detail"
            analyticsEventsTracker.trackEvent(eventName, buildAnalyticsEvent(it).getBundle())
        }
    }

    private fun trackDetailViewed(classified: Classified?) {
        classified?.let {
            val eventName = if (feedbackType == 5) "view_reason_money_asked" else "view_incorrect_detail_page"
            analyticsEventsTracker.trackViewEvent(eventName, buildAnalyticsEvent(it).getBundle())
        }
    }

    /**
     * Collects everything the report needs from the arguments, the adapter, preferences and
     * resources. DeviceInfoUtils must return a non-null location id, because the !! on it throws
     * otherwise.
     */
    private fun submitFeedback() {
        val locationId = DeviceInfoUtils.getLocationId(context)
        // Empty free text is sent as "-1". With body "x" and no text, the message becomes "x| -1".
        // If the body argument is missing, the template writes "null| -1".
        val otherReason: String = if (binding?.edittext?.text.isNullOrEmpty()) "-1" else binding?.edittext?.text.toString()
        val body = arguments?.getString("body")
        // A missing classified, or one with a null id, is sent as id -1, just as missing
        // selections become an empty list.
        val id = classified?.id ?: -1
        val selectedIds = adapter?.getSelectedIds() ?: listOf()
        val phoneNumber = PrefUtils.getStringOrDefault(context, "phonenumber", "")
        val reportType = context?.resources?.getInteger(R.integer.v2_fee_report_type) ?: -1
        reportViewModel.submitFeedback(locationId!!, id, selectedIds, phoneNumber, reportType, "$body| $otherReason")
    }

    /**
     * Called on every emission that carries reasons, and it fills the listing summary card. A null
     * classified leaves the card as inflated.
     */
    fun bindClassified(classified: Classified?) {
        if (classified == null) return
        val creative = classified.creatives?.getOrNull(0)
        // A missing creative gives an empty URL, so both images show the shimmer colour as
        // placeholder.
        ImageLoader.loadImage(binding?.root?.context, creative?.thumbUrl ?: "", binding?.card?.badgeImage, R.color.color_shimmer)
        ImageLoader.loadBlurredImage(binding?.root?.context, creative?.thumbUrl ?: "", binding?.card?.imageView, R.color.color_shimmer)

        val details = classified.primaryDetails
        binding?.card?.valueView?.text = details?.salary ?: ""
        binding?.card?.subtitleView?.text = classified.companyName ?: ""
        // The title falls back to jobCategory when jobRole is null or empty, and to an empty
        // string when both are missing.
        binding?.card?.titleView?.text = if (classified.jobRole.isNullOrEmpty()) classified.jobCategory ?: "" else classified.jobRole
        binding?.card?.footerView?.text = classified.feesText ?: ""
        binding?.card?.footerView?.visibility = if (classified.feesText.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * A new adapter replaces the old one on each data emission, which clears any earlier
     * selections. onSubmitClicked and submitFeedback read the selected ids from this adapter.
     */
    fun showFeedbackOptions(feedbackOptions: List<FeedbackOptions>?) {
        binding?.list?.setHasFixedSize(false)
        binding?.list?.layoutManager = LinearLayoutManager(context).apply { orientation = RecyclerView.VERTICAL }
        adapter = FeedbackOptionsAdapter(feedbackOptions ?: listOf(), analyticsEventsTracker)
        binding?.list?.adapter = adapter
    }
}
