/*
 * Shows a feedback sheet after a call about a classified listing, with radio options and a
 * free-text field. When the view is created, it reads the classified from the arguments, logs a
 * view event, wires the listeners and starts observing two view models. Next turns the checked
 * option into a reason code and does one of three things: opens a child thank-you sheet, opens a
 * report sheet with a feedback type, or submits the typed text through the jobs report view model.
 * That view model's LiveData response then shows a toast and the thank-you sheet. Close and skip
 * log a dismissal and dismiss, and an activity-scoped listing view model can also dismiss the
 * sheet.
 */
package app.hilt.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import analytics.AnalyticsEventsTracker
import app.analytics2.AnalyticsEventBuilder
import app.binding4.FragmentPostCallFeedbackBinding
import app.feed.events.DebouncedClickListener
import app.media.DebugLog
import app.media.DeviceInfoUtils
import app.search.ListingViewModel
import dagger.hilt.android.AndroidEntryPoint
import injection.ThankYouReportBottomSheet
import javax.inject.Inject
import lokal.feature.jobs.viewmodel.JobsReportViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.utils.PrefUtils
import res.IntRes
import res.StringRes

@AndroidEntryPoint
class PostCallFeedbackBottomSheet : HiltPostCallFeedbackBottomSheet() {

    /**
     * Set in onCreateView; every access uses safe calls, so a call made while no view exists does
     * nothing.
     */
    private var binding: FragmentPostCallFeedbackBinding? = null

    /**
     * Scoped to the hosting activity's ViewModelStore, so this instance is shared with the
     * activity and its other fragments; here it is used only for its dismiss event.
     */
    private val postCallViewModel by createViewModelLazy(
        ListingViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory }
    )
    /**
     * Assigned only by newInstance and read once in onCreate as the previous screen name.
     */
    private var label: String? = null

    /**
     * Set on Next: none gives 1, first gives 3, second gives 2 and other gives 4; if no listed
     * option matches, it stays at its previous value, initially null.
     */
    private var selectedReason: Int? = null

    /**
     * Resolves to this fragment, so the jobs report view model lives in this sheet's own store,
     * unlike postCallViewModel.
     */
    private val jobsReportOwner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) { this }

    private val jobsReportViewModel by createViewModelLazy(
        JobsReportViewModel::class,
        { jobsReportOwner.viewModelStore },
        {
            // A fragment implements HasDefaultViewModelProviderFactory, so this takes the
            // fragment's own creation extras; Empty is only the fallback branch.
            jobsReportOwner
                .let { if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelCreationExtras else CreationExtras.Empty }
        },
        {
            jobsReportOwner
                .let { if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelProviderFactory else defaultViewModelProviderFactory }
        }
    )

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    private var classified: Classified? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null unless newInstance set it before the sheet was shown.
        analyticsEventsTracker.setPreviousScreenName(label)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPostCallFeedbackBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Callers pass the classified under this key; it may be absent, and then the analytics ids
        // render as "null" and submitFeedback receives -1.
        classified = arguments?.getParcelable("classified_extra")

        // Runs on every view creation, before any listener is attached.
        sendFeedbackReasonEvent()

        observeViewModels()

        // Checking the first option reveals firstDetails and unchecking hides it again.
        binding?.optionFirst?.setOnCheckedChangeListener { button, isChecked ->
            updateFirstOptionVisibility(button, isChecked)
        }

        binding?.optionOther?.setOnCheckedChangeListener { button, isChecked ->
            updateSecondOptionVisibility(button, isChecked)
        }

        // For example, if feeDetails holds a content with fieldKey "fee_amount" and value "500",
        // the result is "500" and the first option's text becomes feeAmountReason; a missing entry
        // gives "" and the layout text stays.
        val feesAmount = getFeeAmount(classified)
        if (feesAmount.isNotEmpty()) {
            binding?.optionFirst?.text =
                binding?.optionFirst?.context?.resources?.getString(
                    StringRes.feeAmountReason
                )
        }

        binding?.nextButton?.setOnClickListener(DebouncedClickListener { onNextClicked(it) })
        binding?.closeButton?.setOnClickListener(DebouncedClickListener { onCloseClicked(it) })
        binding?.skipButton?.setOnClickListener(DebouncedClickListener { onSkipClicked(it) })
    }

    private fun getFeeAmount(classified: Classified?): String {
        // find returns the first matching entry; a null classified, feeDetails or contents
        // short-circuits to null, and orEmpty turns that into "".
        return classified?.feeDetails?.contents?.find {
            it.fieldKey == "fee_amount"
        }?.fieldValue.orEmpty()
    }

    /**
     * money_mentioned is "true" only when feesText is non-empty; the id goes through a string
     * template, so a null classified yields "null".
     */
    private fun buildEventParams(): AnalyticsEventBuilder {
        return AnalyticsEventBuilder()
            .putString(
                "money_mentioned",
                (!classified?.feesText.isNullOrEmpty()).toString()
            )
            .setClassifiedId("${classified?.id}")
    }

    /**
     * Close and skip send this identical payload.
     */
    private fun sendDismissedEvent() {
        val bundle =
            AnalyticsEventBuilder()
                .putString("sheet_type", "post_call_reason")
                .setSource("post_call")
                .build()
        analyticsEventsTracker.trackTapEvent("dismissed_bottom_sheet", bundle)
    }

    private fun sendFeedbackReasonEvent() {
        analyticsEventsTracker.trackViewEvent("view_post_call_feedback_reason", buildEventParams().build())
    }

    /**
     * Built fresh on each tap; for example, choosing the first option sends reason_selected "3"
     * along with the shared money_mentioned and classified id params.
     */
    private fun sendNextTapEvent() {
        val params = buildEventParams()
        params.putString(
            "reason_selected",
            selectedReason.toString()
        )
        analyticsEventsTracker.trackTapEvent("tap_next_post_call_feedback", params.build())
    }

    private fun updateFirstOptionVisibility(button: CompoundButton, isChecked: Boolean) {
        binding?.firstDetails?.visibility = if (isChecked) View.VISIBLE else View.GONE
    }

    private fun updateSecondOptionVisibility(button: CompoundButton, isChecked: Boolean) {
        binding?.otherDetails?.visibility = if (isChecked) View.VISIBLE else View.GONE
    }

    private fun onNextClicked(view: View) {
        val selectedId = binding?.reasonGroup?.checkedRadioButtonId

        when {
            selectedId == binding?.optionNone?.id -> {
                selectedReason = 1
                showThankYouSheet()
            }

            // Reason 3 opens the report sheet with feedback type 5, and reason 2 opens it with
            // type 4.
            selectedId == binding?.optionFirst?.id -> {
                selectedReason = 3
                showReportFeedbackSheet(classified, 5)
            }

            selectedId == binding?.optionSecond?.id -> {
                selectedReason = 2
                showReportFeedbackSheet(classified, 4)
            }

            selectedId == binding?.optionOther?.id -> {
                selectedReason = 4
                // Falls back to -1 when the classified or its id is missing.
                submitFeedback(classified?.id ?: -1)
            }
        }

        // Runs after the branch so that the reason reflects this tap; it is sent even when
        // submitFeedback returns early on empty text.
        sendNextTapEvent()
    }

    private fun onCloseClicked(view: View) {
        sendDismissedEvent()
        // dismissAllowingStateLoss lets the dismissal commit even after the host's state has been
        // saved.
        dismissAllowingStateLoss()
    }

    private fun onSkipClicked(view: View) {
        sendDismissedEvent()
        dismissAllowingStateLoss()
    }

    /**
     * Looks up the factory's tag in childFragmentManager and shows a new sheet only when none
     * exists or the existing one is not visible, so a second quick tap does not stack another
     * sheet.
     */
    private fun showReportFeedbackSheet(classified: Classified?, feedbackType: Int) {
        val reportSheet =
            childFragmentManager.findFragmentByTag(
                ReportJobBottomSheetFragment.getTag()
            )
        if (reportSheet == null || !reportSheet.isVisible) {
            // The report sheet receives the same classified key this sheet reads, plus the
            // feedback type and a fixed source.
            val args = Bundle().apply {
                putParcelable("classified_extra", classified)
                putInt("feedback_type", feedbackType)
                putString(
                    "source",
                    "post_call_feedback"
                )
            }
            val bottomSheet =
                ReportJobBottomSheetFragment.newInstance(
                    args,
                    analyticsEventsTracker.getScreenName()
                )
            bottomSheet.show(
                childFragmentManager,
                ReportJobBottomSheetFragment.getTag()
            )
        }
    }

    private fun showThankYouSheet() {
        val thankYouFragment =
            childFragmentManager.findFragmentByTag("JobReportThankYouBottomSheetFragment")
        // Same guard pattern as the report sheet; this literal tag must match the one the success
        // observer checks.
        if (thankYouFragment == null || !thankYouFragment.isVisible) {
            val thankYouSheet =
                ThankYouReportBottomSheet.newInstance(
                    source = "post_call_feedback",
                    label = analyticsEventsTracker.getScreenName()
                )
            thankYouSheet.show(
                childFragmentManager,
                "JobReportThankYouBottomSheetFragment"
            )
        }
    }

    private fun submitFeedback(classifiedId: Int) {
        // Empty text shows a toast and returns before calling the view model, so no response
        // arrives and nothing else happens.
        if (binding?.feedbackInput?.text.isNullOrEmpty()) {
            DebugLog.showShortToast(
                context,
                context?.getString(StringRes.feedbackEmptyError)
            )
            return
        }

        // mobile falls back to "" when no phone number is stored, and userId falls back to -1 when
        // context is null; for typed text "late reply", feedBack becomes "-1| late reply".
        jobsReportViewModel.submitFeedback(
            locationId = DeviceInfoUtils.getLocationId(context)!!,
            jobId = classifiedId,
            feedbackOptionId = emptyList(),
            phoneNum =
                PrefUtils.getString(
                    context,
                    "phonenumber",
                    ""
                ),
            sourceId =
                context?.resources?.getInteger(
                    IntRes.reportUserId
                ) ?: -1,
            otherText =
                "-1| ${
                    binding?.feedbackInput?.text.takeIf {
                        !it.isNullOrEmpty()
                    } ?: "-1"
                }"
        )
    }

    private fun observeViewModels() {
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // re-registered by the next onViewCreated.
        jobsReportViewModel.jobSubmitFeedbackResponse.observe(
            viewLifecycleOwner
        ) { response ->
            response?.let {
                // Any status other than the three handled here, such as loading, falls through to
                // else and is ignored.
                when (response.status) {
                    ApiCallStatus.SUCCESS -> {
                        val bundle = AnalyticsEventBuilder()
                            .setClassifiedId("${classified?.id}").build()
                        analyticsEventsTracker.trackSubmitEvent(
                            "sent",
                            bundle
                        )
                        DebugLog.showToast(
                            context,
                            resources.getString(
                                StringRes.feedbackSentSuccess
                            ),
                            Toast.LENGTH_LONG,
                            0
                        )

                        // Applies the same guard as showThankYouSheet, so repeated success
                        // emissions do not stack thank-you sheets.
                        val thankYouFragment = childFragmentManager.findFragmentByTag(
                            "JobReportThankYouBottomSheetFragment"
                        )
                        if (thankYouFragment == null || !thankYouFragment.isVisible) {
                            val thankYouSheet =
                                ThankYouReportBottomSheet.newInstance(
                                    source = "post_call_feedback",
                                    label = analyticsEventsTracker.getScreenName()
                                )
                            thankYouSheet.show(
                                childFragmentManager,
                                "JobReportThankYouBottomSheetFragment"
                            )
                        }
                    }

                    // ERROR and FAILURE show the same short failure toast and leave the sheet open
                    // so the user can retry.
                    ApiCallStatus.ERROR -> {
                        DebugLog.showToast(
                            context,
                            resources.getString(
                                StringRes.feedbackSentFailure
                            ),
                            Toast.LENGTH_SHORT,
                            0
                        )
                    }

                    ApiCallStatus.FAILURE -> {
                        DebugLog.showToast(
                            context,
                            resources.getString(
                                StringRes.feedbackSentFailure
                            ),
                            Toast.LENGTH_SHORT,
                            0
                        )
                    }

                    else -> Unit
                }
            }
        }

        // Any dismiss event emitted through the shared activity-scoped view model closes this
        // sheet.
        postCallViewModel.dismissEvent.observe(viewLifecycleOwner) { dismissAllowingStateLoss() }
    }

    companion object {
        /**
         * Holds the simple class name, which getTag returns for callers to use as the fragment
         * tag.
         */
        private val TAG: String = PostCallFeedbackBottomSheet::class.java.simpleName

        /**
         * The bundle becomes the arguments that onViewCreated reads the classified from; the label
         * is stored only on this instance, not in the bundle.
         */
        fun newInstance(bundle: Bundle?, label: String?): PostCallFeedbackBottomSheet {
            val fragment = PostCallFeedbackBottomSheet()
            fragment.arguments = bundle
            fragment.label = label
            return fragment
        }

        fun getTag(): String = TAG
    }
}
