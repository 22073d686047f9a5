/*
 * Collects after-call feedback for a classified. The user picks a good or a bad option, and the
 * bad path also asks for a number, one or more reason tags and optional text. onCreate reads the
 * classified and the parent ActionHandler. onViewCreated builds the views and the options list,
 * then fetches options from FeedbackService into FeedbackAdapter. onClick records the choice in
 * selectedOption. Submit sends the feedback through FeedbackService, ignores the result and asks
 * the parent to close.
 */
package injection

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.FeedbackAdapter
import app.analytics2.AnalyticsEventBuilder
import app.binding4.PaymentOptionsBinding
import app.feed.events.ActionHandler
import app.jobs.repository.FeedbackService
import callbacks.ResultCallback
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.models.feedback.FeedbackData
import lokal.libraries.common.utils.PrefUtils
import res.StringRes
import res.ViewIds
import analytics.AnalyticsEventsTracker
import widget.InputFieldController

@AndroidEntryPoint
class FeedbackFragment : HiltFragment(), View.OnClickListener, FeedbackAdapter.SelectionListener {

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    @Inject
    lateinit var jobFeedbackRepo: FeedbackService

    /**
     * Set from arguments in onCreate; while null, no feedback is sent, because both submit paths
     * need its id.
     */
    private var classified: Classified? = null
    private var feedbackAdapter: FeedbackAdapter? = null
    /**
     * Holds "good" or "bad" after a tap; it stays null until then, and submit does nothing while
     * it is null.
     */
    private var selectedOption: String? = null
    /**
     * Numeric field labelled with the phone number hint, capped at 10 characters and prefilled
     * from the "phonenumber" preference; its text is sent as the phone number.
     */
    private var feedbackInput: InputFieldController? = null
    /**
     * Free-text field capped at 5000 characters; its text is sent only on the bad path.
     */
    private var contactInput: InputFieldController? = null
    private var listener: ActionHandler? = null

    private var _binding: PaymentOptionsBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window.
     */
    private val binding get() = _binding!!

    private fun setupViews() {
        // Page "2" is logged as a string for this screen view, while submissions send page 1 or 0
        // as an Int.
        trackViewedScreen(pageNo = "2")

        binding.radioSecond.setOnClickListener(this)
        binding.radioFirst.setOnClickListener(this)
        binding.cardLayout.setOnClickListener(this)
        binding.optionLayout.setOnClickListener(this)
        // All five views share onClick, which branches on the view id.
        binding.payButton.setOnClickListener(this)

        feedbackInput = InputFieldController(
            requireContext(),
            binding.includedBinding.emptyStateBinding.root,
            resources.getString(StringRes.phoneNumberHint),
            10,
            resources.getString(StringRes.phoneNumberHelper)
        ).apply {
            setInputType(InputType.TYPE_CLASS_NUMBER)
            hideClearIcon()
            setText(PrefUtils.getString(requireContext(), "phonenumber"))
        }

        contactInput = InputFieldController(
            requireContext(),
            binding.includedBinding.errorStateBinding.root,
            resources.getString(StringRes.contactHint),
            5000,
            ""
        ).apply {
            setInputType(InputType.TYPE_CLASS_TEXT)
            hideClearIcon()
        }

        binding.includedBinding.contentLayout.visibility = View.GONE
        binding.includedBinding.footerText.visibility = View.GONE
        binding.includedBinding.subtitleText.visibility = View.GONE

        // The adapter must exist before loadFeedbackOptions runs, because the fetch callback fills
        // it.
        setupRecyclerView()

        loadFeedbackOptions()
    }

    private fun createFeedbackCallback(): ResultCallback<FeedbackData?> {
        return object : ResultCallback<FeedbackData?> {
            override fun onSuccess(data: FeedbackData?) {
                // A null result or null options is passed on as null; failure and error leave the
                // list as it was.
                feedbackAdapter?.setOptions(data?.options)
            }

            override fun onFailure(message: String) {
            }

            override fun onError(message: String) {
            }
        }
    }

    private fun createStringCallback(): ResultCallback<String?> = StringFeedbackCallback()

    private fun readArguments() {
        // The parent fragment must implement ActionHandler; otherwise the cast throws, and it also
        // throws when there is no parent.
        listener = parentFragment as ActionHandler
        analyticsEventsTracker.trackScreen("after_call_feedback")
        // Same key that newInstance writes.
        classified = arguments?.getParcelable("classified_extra")
    }

    private fun loadFeedbackOptions() {
        // Skipped when the fragment has no context.
        context?.let { jobFeedbackRepo.fetchAfterCallOptions(it, createFeedbackCallback()) }
    }

    private fun trackViewedScreen(pageNo: String) {
        val bundle = AnalyticsEventBuilder()
            .setClassifiedId(classified?.id?.toString())
            .setPageNo(pageNo)
            .getBundle()
        analyticsEventsTracker.logEvent("viewed_screen_home", bundle)
    }

    private fun trackTapEvent(option: String, eventName: String) {
        val bundle = AnalyticsEventBuilder()
            .setClassifiedId(classified?.id?.toString())
            .setOption(option)
            .getBundle()
        analyticsEventsTracker.trackEvent(eventName, bundle)
    }

    private fun submitFeedback() {
        context?.let {
            // Good path sends no tags, the numeric field's text as the number, empty text, true
            // and page 1; the String callback ignores the outcome.
            classified?.id?.let { id ->
                jobFeedbackRepo.submitCallFeedback(
                    it,
                    id,
                    emptyList(),
                    feedbackInput?.getText(),
                    "",
                    true,
                    1,
                    createStringCallback()
                )
            }
        }
    }

    private fun submitFeedbackWithTags(tags: List<Int>, phoneNumber: String?, text: String, pageNo: Int) {
        // The onClick caller passes getText() ?: "", so this guard does not trip for that caller.
        if (phoneNumber == null) return
        context?.let {
            classified?.id?.let { it1 ->
                jobFeedbackRepo.submitCallFeedback(
                    it, it1, tags, phoneNumber,
                    text, true, pageNo, createStringCallback()
                )
            }
        }
    }

    fun setupRecyclerView() {
        with(binding.includedBinding) {
            recyclerView.setHasFixedSize(false)
            recyclerView.setItemViewCacheSize(6)
            recyclerView.layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            // Starts with an empty list; options arrive later through the fetch callback.
            feedbackAdapter = FeedbackAdapter(requireContext(), ArrayList(), this@FeedbackFragment)
            recyclerView.adapter = feedbackAdapter
        }
    }

    /**
     * Only newly checked options are tracked, but any change hides the no-option error.
     */
    override fun onOptionChecked(id: Int, selected: Boolean) {
        if (selected) {
            val bundle = AnalyticsEventBuilder()
                .setClassifiedId(classified?.id?.toString())
                .setOptionId(id.toString())
                .getBundle()
            analyticsEventsTracker.trackEvent("tap_feedback_option", bundle)
        }
        binding.includedBinding.emptyText.visibility = View.GONE
    }

    override fun onClick(view: View?) {
        view?:return
        when {
            view.id == ViewIds.goodOption || view.id == ViewIds.goodOptionAlt -> {
                selectedOption = "good"
                // The included panel holds the reason list and the inputs; good hides it, and bad
                // shows it.
                if (binding.includedBinding.root.visibility == View.VISIBLE) {
                    binding.includedBinding.root.visibility = View.GONE
                }
                binding.radioFirst.isChecked = false
                binding.cardLayout.isSelected = false
                binding.radioSecond.isChecked = true
                binding.optionLayout.isSelected = true
            }

            view.id == ViewIds.badOption || view.id == ViewIds.badOptionAlt -> {
                selectedOption = "bad"
                if (binding.includedBinding.root.visibility == View.GONE) {
                    binding.includedBinding.root.visibility = View.VISIBLE
                }
                binding.radioSecond.isChecked = false
                binding.optionLayout.isSelected = false
                binding.radioFirst.isChecked = true
                binding.cardLayout.isSelected = true
            }

            view.id == ViewIds.submit -> {
                // Submit is ignored until good or bad has been chosen.
                val option = selectedOption ?: return
                // Uses contains rather than equals; with the two values set above, "good" takes
                // this branch and "bad" the other.
                if (option.contains("good")) {
                    trackTapEvent(selectedOption ?: "good", "tap_submit")
                    // onClose runs before submitFeedback, which sends only if context is still
                    // non-null at that point.
                    listener?.onClose()
                    submitFeedback()
                } else {
                    trackTapEvent(selectedOption ?: "bad", "tap_submit")
                    feedbackAdapter?.let {
                        val selectedCategoryIds = it.getSelectedIds()
                        // A missing field counts as invalid, and so does a null or empty
                        // selection.
                        val isInputValid = feedbackInput?.isDigitsOfLength() ?: false
                        val isSelectionValid = selectedCategoryIds?.isNotEmpty() ?: false
                        // For example, a valid number with no ticked reasons shows only
                        // emptyOptionsError; nothing is sent and the screen stays open.
                        if (isInputValid && isSelectionValid) {
                            submitFeedbackWithTags(
                                tags = selectedCategoryIds!!,
                                phoneNumber = feedbackInput?.getText() ?: "",
                                text = contactInput?.getText() ?: "",
                                pageNo = 0
                            )
                            // On this path the request starts before the parent is asked to close.
                            listener?.onClose()
                        } else {
                            if (!isInputValid) {
                                feedbackInput?.setError(getString(StringRes.emptyInputError))
                            }
                            if (!isSelectionValid) {
                                binding.includedBinding.emptyText.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view is built, so classified is already set when setupViews logs its id.
        readArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = PaymentOptionsBinding.inflate(
            /* inflater = */ inflater,
            /* parent = */ container,
            /* attachToParent = */ false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not outlive the view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    companion object {
        /**
         * A null classified is stored as is, and submit then sends nothing.
         */
        fun newInstance(classified: Classified?): FeedbackFragment {
            val feedbackFragment = FeedbackFragment()
            val args = Bundle().apply { putParcelable("classified_extra", classified) }
            feedbackFragment.apply { arguments = args }
            return feedbackFragment
        }
    }

    /**
     * Submission results are ignored in all three cases.
     */
    class StringFeedbackCallback : ResultCallback<String?> {

        override fun onSuccess(data: String?) {
            /* do nothing */
        }

        override fun onFailure(message: String) {
            /* do nothing */
        }

        override fun onError(message: String) {
            /* do nothing */
        }
    }
}
