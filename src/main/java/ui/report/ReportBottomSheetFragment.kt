/*
 * Shows a bottom sheet listing either report reasons or not-interested feedback reasons for a
 * post, depending on the flow in its arguments. onCreateView reads the post, flow, label and user
 * id, and onViewCreated then fills the title, description and options for that flow. Picking a
 * reason only records it and enables done. Tapping done logs a submit event, posts the choice and
 * flow to the parent fragment's click view model, marks the sheet as submitted and dismisses it.
 * Any other dismissal logs a cancel event instead.
 */
package ui.report

import app.analytics2.AnalyticsEventBuilder
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.ReportReasonAdapter as ReportOptionAdapter
import app.ads.loading.ActionEvent
import app.binding3.ReportBottomSheetBinding
import app.binding3.ReportToastLayoutBinding
import app.navigation.Logger
import get.lokal.localjobs.R
import javax.inject.Inject
import lokal.libraries.common.api.datamodels.posts.Post
import lokal.libraries.common.viewmodel.SingleClickViewModel
import app.report.ReportPosts as ReportOption
import analytics.AnalyticsEventsTracker

class ReportBottomSheetFragment : BaseBottomSheetFragment(), View.OnClickListener,
    ReportOptionAdapter.OnReasonSelectedListener {
    /**
     * Set in onCreateView; every method that touches views relies on it having run.
     */
    lateinit var binding: ReportBottomSheetBinding
    /**
     * Must be injected before any tracking method runs, since they call it without a check.
     */
    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    private var adapter: ReportOptionAdapter? = null
    /**
     * A null post makes submit and cancel events use post id -1 and gives the reporter option an
     * empty author.
     */
    private var post: Post? = null
    private var label: String? = null
    /**
     * In the report flow, a non-null user id makes report_type "author"; null makes it "post".
     */
    private var userId: String? = null
    /**
     * Set after any submit; in the feedback flow the submit also shows its toast. A true value
     * means the dismiss was a submit, which stops onDismiss from showing a second toast or
     * logging a cancel.
     */
    private var toastShown = false
    /**
     * Replaced by the "screen_name" argument whenever arguments exist.
     */
    private var flow: FeedbackFlow = FeedbackFlow.REPORT_FLOW
    /**
     * Starts empty, so submitting or cancelling with nothing picked logs "" as the chosen value;
     * onReasonSelected may later set it to null.
     */
    private var selectedOption: String? = ""

    companion object ReportFragmentFactory {

        /**
         * The bundle must hold a FeedbackFlow under "screen_name", because onCreateView casts it
         * with no fallback.
         */
        fun newInstance(bundle: Bundle): ReportBottomSheetFragment {
            val instance = ReportBottomSheetFragment()
            instance.arguments = bundle
            return instance
        }
    }

    /**
     * Only REPORT_FLOW gets the report strings and reasons. Any other flow logs a feedback-viewed
     * event and gets the feedback list.
     */
    private fun setupViews() {
        val reportOptions: List<ReportOption> = when (flow) {
            FeedbackFlow.REPORT_FLOW -> {
                binding.title.text = getString(R.string.report_post)
                binding.description.text = getString(R.string.report_dialog_heading_text)
                buildReportOptions()
            }
            else -> {
                trackFeedbackViewed()
                binding.title.text = getString(R.string.not_interested)
                binding.description.text = getString(R.string.feedback_dialog_heading_text)
                buildFeedbackOptions()
            }
        }
        binding.backButton.setOnClickListener(this)
        binding.doneButton.setOnClickListener(this)

        binding.doneButton.isEnabled = true
        setupOptionList(reportOptions)
    }

    /**
     * Falls back to "" when the post or its author is null, so the formatted option never shows
     * null.
     */
    private fun getPostTextOrEmpty() = post?.author ?: ""

    /**
     * Four options in fixed order: the content, the post's primary category, its author, and a
     * generic other reason. The middle two fill format strings from the post.
     */
    private fun buildFeedbackOptions(): List<ReportOption> {
        val feedbackOptions = mutableListOf<ReportOption>()
        feedbackOptions.add(ReportOption(getString(R.string.not_interested_content), 2))
        feedbackOptions.add(
            ReportOption(
                String.format(
                    getString(R.string.not_interested_category),
                    Logger.getPrimaryCategoryName(post)
                ), 2
            )
        )
        feedbackOptions.add(
            ReportOption(
                String.format(
                    getString(R.string.not_interested_reporter),
                    getPostTextOrEmpty()
                ), 2
            )
        )
        feedbackOptions.add(ReportOption(getString(R.string.other_reason), 2))
        return feedbackOptions
    }

    /**
     * Six fixed report reasons, ending with the same other-reason text the feedback list uses.
     */
    private fun buildReportOptions(): List<ReportOption> {
        val reportOptions = mutableListOf<ReportOption>()
        reportOptions.add(ReportOption(getString(R.string.abusive_content), 2))
        reportOptions.add(ReportOption(getString(R.string.disturbing_visuals), 2))
        reportOptions.add(ReportOption(getString(R.string.fake_news), 2))
        reportOptions.add(ReportOption(getString(R.string.copyright_issue), 2))
        reportOptions.add(ReportOption(getString(R.string.block_post), 2))
        reportOptions.add(ReportOption(getString(R.string.other_reason), 2))
        return reportOptions
    }

    // The click stream of the feed that shows this sheet (NewsFragment, in its child fragment manager), whose
    // handler sends the report
    private val singleClickViewModel: SingleClickViewModel by viewModels({ requireParentFragment() })

    /**
     * Logs tap_cancel_report for reports or tap_dismiss for feedback. The event type is
     * report_type or feedback_flow, and the choice goes under option or feedback_value. Example: a
     * report with no post, no user id and nothing picked logs post id "-1", option "" and
     * report_type "post".
     */
    private fun trackReportCancel() {
        val isReport = flow == FeedbackFlow.REPORT_FLOW
        val metricName = if (isReport) {
            "report_type"
        } else {
            "feedback_flow"
        }
        val valueParam = if (isReport) {
            "option"
        } else {
            "feedback_value"
        }

        val cancelReportAction = if (isReport) {
            "tap_cancel_report"
        } else {
            "tap_dismiss"
        }
        val eventBuilder = AnalyticsEventBuilder()
            .setType(metricName)
            .setPostId((post?.id ?: -1).toString())
            .putParam(
                "category_name_eng",
                Logger.getPrimaryCategoryKey(post)
            )
            .putParam(valueParam, selectedOption)
        // Only reports carry report_type and the user id.
        if (flow == FeedbackFlow.REPORT_FLOW) {
            eventBuilder
                .putParam(
                    "report_type",
                    if (userId == null) "post" else "author"
                )
                .setUserId(userId)
        }
        analyticsEventsTracker.track(cancelReportAction, label, eventBuilder.build())
    }

    /**
     * Builds the same event as trackReportCancel but under tap_submit_report for reports or
     * reason_selected for feedback.
     */
    private fun trackReportSubmit() {
        val isReport = flow == FeedbackFlow.REPORT_FLOW
        val metricName = if (isReport) {
            "report_type"
        } else {
            "feedback_flow"
        }
        val valueParam = if (isReport) {
            "option"
        } else {
            "feedback_value"
        }
        val submitReportAction = if (isReport) {
            "tap_submit_report"
        } else {
            "reason_selected"
        }
        val eventBuilder = AnalyticsEventBuilder()
            .setType(metricName)
            .setPostId((post?.id ?: -1).toString())
            .putParam(
                "category_name_eng",
                Logger.getPrimaryCategoryKey(post)
            )
            .putParam(valueParam, selectedOption)
        if (flow == FeedbackFlow.REPORT_FLOW) {
            eventBuilder
                .putParam(
                    "report_type",
                    if (userId == null) "post" else "author"
                )
                .setUserId(userId)
        }

        analyticsEventsTracker.track(submitReportAction, label, eventBuilder.build())
    }

    /**
     * Logs nothing when there is no post, unlike submit and cancel, which fall back to post id -1.
     */
    private fun trackFeedbackViewed() {
        post?.let {
            val eventBundle =
                AnalyticsEventBuilder()
                    .setPostId(it.id.toString())
                    .setType(
                        "feedback_flow"
                    )
                    .putParam(
                        "category_name_eng",
                        Logger.getPrimaryCategoryKey(post)
                    )
                    .build()
            analyticsEventsTracker.trackView(
                "viewed_feedback_form",
                label,
                eventBundle
            )
        }
    }

    /**
     * Creates a new adapter on each call and registers this sheet as its listener, so taps reach
     * onReasonSelected.
     */
    private fun setupOptionList(reportOptionList: List<ReportOption>) {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = ReportOptionAdapter(reportOptionList)
        adapter!!.setOnReasonSelectedListener(this)
        binding.recyclerView.adapter = adapter
    }

    /**
     * The stored text feeds the next submit or cancel event and the click event posted on done.
     */
    override fun onReasonSelected(option: String?) {
        Logger.logDebug(
            "ReportBottomSheetFragment",
            "onItemSelected() of report dialog fragment called"
        )
        binding.doneButton.isEnabled = true
        selectedOption = option
    }

    /**
     * Views are matched by id: back only dismisses, which onDismiss then treats as a cancel; done
     * runs the submit path.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.back -> dismissAllowingStateLoss()
            R.id.done -> {
                trackReportSubmit()
                // Pairs the chosen option with the flow, so the parent's handler receives both the
                // reason and which list it came from.
                val actionEvent =
                    ActionEvent(-1, "submit_feedback", Pair(selectedOption, flow))
                singleClickViewModel.clickEvent.value = actionEvent
                if (flow == FeedbackFlow.FEEDBACK_FLOW) {
                    val message = getString(R.string.feedback_toast_text)
                    val toastLayout = ReportToastLayoutBinding
                        .inflate(LayoutInflater.from(context))
                    toastLayout.toastBody.text = message
                    Logger.loadImageInto(context, message, toastLayout.root)
                    toastShown = true
                }
                toastShown = true
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ReportBottomSheetBinding.inflate(inflater, container, false)
        // Arguments must be read here, before onViewCreated runs setupViews. Without arguments the
        // defaults stay: report flow, no post and null label and user id.
        val args = arguments
        if (args != null) {
            this.post = args.getParcelable("post")
            // Throws if "screen_name" is missing or is not a FeedbackFlow.
            this.flow = args.getSerializable("screen_name") as FeedbackFlow
            this.label = args.getString("label_extra")
            this.userId = args.getString("user_id")
        }
        return binding.root
    }

    /**
     * Runs on every dismissal, including the one triggered by done. Without a submit, the feedback
     * flow also builds the feedback toast layout, and both flows log a cancel.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (flow == FeedbackFlow.FEEDBACK_FLOW && !toastShown) {
            val message = getString(R.string.feedback_toast_text)
            val toastLayout = ReportToastLayoutBinding
                .inflate(LayoutInflater.from(context))
            toastLayout.toastBody.text = message
            Logger.loadImageInto(context, message, toastLayout.root)
        }
        if (!toastShown) {
            trackReportCancel()
        }
    }

    /**
     * setupViews waits until here so the binding and argument fields from onCreateView are already
     * set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Selects the strings, option list and analytics names. Code checks for REPORT_FLOW and treats
     * any other value as feedback.
     */
    enum class FeedbackFlow {
        FEEDBACK_FLOW,
        REPORT_FLOW
    }
}
