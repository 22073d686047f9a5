/*
 * Shows a yes/no question about a classified after a call, with the classified's thumbnail and
 * title, and sends the chosen answer both to the feedback service and to the parent fragment.
 * onCreate reads the classified from the arguments and takes the parent fragment as the
 * ActionHandler, so both are set before onViewCreated wires the click listeners. Taps on the
 * options only record the choice in answer and toggle the two rows. The action button submits
 * feedback, logs "tap_next" and then calls the handler's onResult with YES or NO. The binding is
 * valid only between onCreateView and onDestroyView.
 */
package injection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.AnalyticsEventsTracker
import app.analytics2.AnalyticsEventBuilder
import app.analytics4.FeedResult
import app.binding4.RadioOptionsBinding
import app.feed.events.ActionHandler
import app.jobs.repository.FeedbackService
import app.media.ImageLoader
import callbacks.ResultCallback
import jobs.R
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.utils.PrefUtils
import javax.inject.Inject

class AfterCallFeedbackFragment : HiltScreenFragment(), View.OnClickListener {
    @Inject
    lateinit var jobFeedbackRepo: FeedbackService

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    private var listener: ActionHandler? = null
    private var _binding: RadioOptionsBinding? = null
    private var phone: String? = null
    private var classified: Classified? = null
    /**
     * Holds "yes", "no" or null; it stays null until an option row or radio button is tapped.
     */
    private var answer: String? = null

    /**
     * Throws if it is read before onCreateView or after onDestroyView, so it is used only from
     * view callbacks.
     */
    private val binding get() = _binding!!

    companion object {
        /**
         * The classified may be null; readArguments reads it back under the same key, and a null
         * classified means submitFeedback sends nothing.
         */
        fun newInstance(classified: Classified?) = AfterCallFeedbackFragment().apply {
            arguments = Bundle().also {
                it.putParcelable("classified_extra", classified)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = RadioOptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, so classified and listener are already set when setupViews
        // logs and binds.
        readArguments()
    }

    private fun setupViews() {
        // The classified id is logged as classified?.id.toString(), so a missing classified or id
        // is logged as the text "null".
        trackScreenViewed("1")

        context?.let {
            // The stored phone number is later sent as the no field, with an empty string if the
            // preference is missing.
            phone = PrefUtils.getString(it, "phonenumber")
        }
        binding.secondOptionLayout.setOnClickListener(this)
        binding.firstOptionLayout.setOnClickListener(this)
        binding.radioTwo.setOnClickListener(this)
        binding.radioOne.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)

        try {
            // Loads the first creative's thumbnail: an empty creatives list passes "", and null
            // creatives pass null, with str_place_holder as the placeholder.
            ImageLoader.loadImage(
                context, classified?.creatives?.let {
                    if (it.isEmpty()) {
                        ""
                    } else {
                        it[0]?.thumbUrl
                    }
                }, binding.iconOne, R.drawable.str_place_holder
            )
            // toString on a null title gives the text "null", so the footer then reads "null", not
            // blank.
            val title = classified?.title.toString()
            binding.footerText.text = title
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding the destroyed view; the
        // binding getter throws after this.
        _binding = null
    }

    //Read arguments
    private fun  readArguments() {
        // Requires a parent fragment that implements ActionHandler; with no parent, or another
        // type, this cast throws during onCreate.
        listener = parentFragment as ActionHandler
        analyticsEventsTracker.setCurrentScreen("after_call_feedback")
        classified = arguments?.getParcelable("classified_extra")
    }

    //Track analytics events
    private fun trackScreenViewed(pageNo: String?) {
        val bundle = AnalyticsEventBuilder().setClassifiedId(classified?.id.toString())
            .setPageNo(pageNo)
            .build()
        analyticsEventsTracker.logScreenView("viewed_screen_home", bundle)
    }

    private fun trackAnswer(answer: String?, eventName: String) {
        val bundle = AnalyticsEventBuilder().setClassifiedId(classified?.id.toString())
            .setOption(answer.orEmpty())
            .build()
        analyticsEventsTracker.logEvent(eventName, bundle)
    }

    private fun createCallback(): ResultCallback<String> {
        return FeedbackCallback()
    }

    private class FeedbackCallback : ResultCallback<String> {
        override fun onSuccess(res: String?) {
            // NA
        }

        override fun onError(message: String) {
            // NA
        }

        override fun onFailure(message: String) {
            // NA
        }
    }

    private fun submitFeedback() {
        // Without a context no request is built.
        if (context == null) return

        // Nothing is sent when the classified or its id is null.
        classified?.id?.let {
            // shouldCallBack is true only for the "yes" answer; tags, message and score are always
            // empty or zero.
            // FeedbackService's parameters go out, in order, as classified, messages, mobile_no,
            // other_text, is_call_successful and experience.
            jobFeedbackRepo.submitCallFeedback(
                context,
                it,
                emptyList(),
                phone.orEmpty(),
                "",
                answer == "yes",
                0,
                createCallback()
            )
        }
    }

    override fun onClick(view: View?) {
        view?.let {
            when (it.id) {
                // The radio button and its row both pick the same answer, and the other option is
                // cleared by hand so only one appears chosen.
                R.id.radioTwo, R.id.secondOptionLayout -> {
                    answer = "yes"
                    binding.radioOne.isChecked = false
                    binding.firstOptionLayout.isSelected = false
                    binding.radioTwo.isChecked = true
                    binding.secondOptionLayout.isSelected = true
                }

                R.id.radioOne, R.id.firstOptionLayout -> {
                    answer = "no"
                    binding.radioTwo.isChecked = false
                    binding.secondOptionLayout.isSelected = false
                    binding.radioOne.isChecked = true
                    binding.firstOptionLayout.isSelected = true
                }

                R.id.actionButton -> {
                    listener?.let {
                        // Feedback is submitted even with no option chosen, then with
                        // shouldCallBack false, but onResult is called only for "yes" or "no".
                        submitFeedback()
                        // Both answers log the same event name; only the option value in the
                        // bundle tells them apart.
                        if (!answer.isNullOrEmpty() && answer.equals("yes")) {
                            trackAnswer(answer = answer, eventName = "tap_next")
                            it.onResult(FeedResult.YES)
                        } else if (!answer.isNullOrEmpty() && answer.equals("no")) {
                            trackAnswer(answer = answer, eventName = "tap_next")
                            it.onResult(FeedResult.NO)
                        }
                    }
                }
            }
        }
    }
}
