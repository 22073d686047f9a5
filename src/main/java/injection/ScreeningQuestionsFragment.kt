/*
 * Runs a bottom sheet that takes a job seeker through a bank of screening questions before a job
 * action goes ahead, then shows a pass or fail result. The job action comes in through the
 * arguments and is stored in the fragment-scoped questions view model. The question-bank LiveData
 * then picks which state is shown: loading spinner, question pager, success panel or error panel.
 * The Next button moves the pager one question at a time, and after the last question it attaches
 * a submit-result observer and starts submission. The finished action goes to the activity-scoped
 * profile view model, and every tap and view is logged with shared attributes built from the
 * current job action.
 */
package injection

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.analytics2.AnalyticsEventBuilder
import analytics.AnalyticsEventsTracker
import app.binding4.LinearItemBinding2
import app.binding4.PagerScreenBinding
import app.feed.events.DebouncedClickListener
import app.media.DebugLog
import app.search.SubmitStatus
import adapters.JobQuestionsAdapter
import res.R
import javax.inject.Inject
import lokal.feature.jobs.datamodels.JobApplyQuestion
import lokal.feature.jobs.ui.fragment.profile.JobActionData
import lokal.feature.jobs.viewmodel.JobsQuestionsViewModel
import lokal.feature.jobs.viewmodel.profile.JobProfileCompleteViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.design.views.LokalImageView

/**
 * The sheet opens fully expanded, and 0.6 is passed to the base class as its peek height ratio.
 */
class ScreeningQuestionsFragment : HiltBindingFragment<PagerScreenBinding>(
    true,
    0.6,
) {

    /**
     * onCreate already logs with this tracker, so injection must be complete before onCreate runs.
     */
    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    /**
     * Scoped to this fragment, so the loaded questions, question bank id and selected answers go
     * away with the sheet.
     */
    private val jobsQuestionsViewModel: JobsQuestionsViewModel by viewModels()

    /**
     * Shared with the host activity, and it is the only place this sheet sends the final job
     * action.
     */
    private val jobProfileCompleteViewModel: JobProfileCompleteViewModel by activityViewModels()

    companion object {
        // simpleName is nullable in Kotlin, which is why getTag returns String?.
        private val TAG = ScreeningQuestionsFragment::class.simpleName
        fun getTag(): String? {
            return TAG
        }

        // The action is stored under "job_action", the same key loadJobAction reads with
        // getParcelable, so JobActionData must be Parcelable.
        fun newInstance(jobAction: JobActionData): ScreeningQuestionsFragment {
            return ScreeningQuestionsFragment().apply {
                arguments = bundleOf(
                    "job_action" to jobAction
                )
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): PagerScreenBinding {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        return PagerScreenBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logged once per fragment creation, so a recreated view inside the same fragment does not
        // log the screen again.
        analyticsEventsTracker.logScreen(
            screenName = "screening_questions"
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs on every destruction, including after a completed Apply or an error toast, so
        // tap_dismiss is not limited to taps on the close button.
        trackTapDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must come first, because the initial selection below and every later read of
        // jobAction depend on the action taken from the arguments.
        loadJobAction()
        // Pairs the first question bank of the classified, or null if there is none, with its
        // screeningRetry flag.
        jobsQuestionsViewModel.setQuestionBankIds(Pair(
            jobsQuestionsViewModel.jobAction?.classified?.questionBanks?.firstOrNull(),
            jobsQuestionsViewModel.jobAction?.classified?.screeningRetry,
        ))

        // Bound to the view lifecycle, so updates stop once the sheet's view is destroyed.
        jobsQuestionsViewModel.questionBank.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                ApiCallStatus.LOADING -> {
                    showLoadingState()
                }

                ApiCallStatus.SUCCESS -> {
                    // The spinner is hidden for every successful response, whatever status the
                    // bank reports.
                    getBinding()?.loadingBar?.isGone = true

                    val questionBank = resource.data
                    when (questionBank?.status) {
                        SubmitStatus.PASS -> {
                            jobsQuestionsViewModel.jobAction?.classified?.let { it.questionBanks = it.questionBanks?.drop(1) }

                            // This is null when the action, the classified or its banks list is
                            // missing, and empty when the list has no entries.
                            val isQuestionBankEmpty = jobsQuestionsViewModel.jobAction?.classified?.questionBanks?.isEmpty()
                            // The test is written as != false so that both true and null take this
                            // branch. For example, a null banks list hands the action straight to
                            // the profile view model and closes the sheet.
                            if (isQuestionBankEmpty != false) {
                                jobsQuestionsViewModel.jobAction?.let { jobActionData ->
                                    jobProfileCompleteViewModel.handleAction(
                                        jobActionData = jobActionData
                                    )
                                }
                                dismiss()
                            } else {
                                // When banks remain, the selection is seeded again with the first
                                // bank and the retry flag.
                                jobsQuestionsViewModel.setQuestionBankIds(Pair(
                                    jobsQuestionsViewModel.jobAction?.classified?.questionBanks?.firstOrNull(),
                                    jobsQuestionsViewModel.jobAction?.classified?.screeningRetry,
                                ))
                            }
                        }

                        SubmitStatus.FAIL -> {
                            showErrorState()
                        }

                        SubmitStatus.PENDING -> {
                            val jobQuestions = questionBank?.jobQuestion
                            // A null question list shows nothing more than the hidden spinner. An
                            // empty list means there is nothing to answer, so the success panel is
                            // shown.
                            if (jobQuestions != null) {
                                if (jobQuestions.isNotEmpty()) {
                                    // The id and the list are kept in the view model because
                                    // onNextClick and goToNextQuestion index questions by pager
                                    // position.
                                    jobsQuestionsViewModel.questionBankId =
                                        questionBank?.questionBankId
                                    jobsQuestionsViewModel.setQuestions(jobQuestions)
                                    showQuestions(jobQuestions)
                                    // Progress starts at the first question. For example, three
                                    // questions give current 1 and total 3.
                                    updateProgressText(
                                        current = 1,
                                        total = jobsQuestionsViewModel.questions.size
                                    )
                                } else {
                                    showSuccessState()
                                }
                            }
                        }

                        else -> {
                            // Do nothing
                        }
                    }

                    // Logged for every successful response. The status attribute is null when the
                    // bank or its status is null.
                    trackScreeningSheetViewed(questionBank?.status)
                }

                else -> {
                    // Every status other than LOADING or SUCCESS shows a toast and closes the
                    // sheet.
                    showFallbackError()
                }
            }
        }

        // The binding is null once the view is gone, and then no listeners are attached.
        getBinding()?.let { binding ->
            binding.heroImage.setOnClickListener(
                DebouncedClickListener {
                    onCloseClick(it)
                }
            )

            binding.actionButton.setOnClickListener(
                DebouncedClickListener {
                    onNextClick(binding, it)
                }
            )
        }
    }

    private fun loadJobAction() = with(jobsQuestionsViewModel) {
        // The untyped getParcelable returns null when the key is missing, and that null is passed
        // to setJobAction as it is.
        jobAction = arguments?.getParcelable("job_action")
    }

    private fun onCloseClick(closeView: View) {
        dismiss()
    }

    private fun onNextClick(binding: PagerScreenBinding, nextView: View) {
        // Pager positions match indexes in the questions list one to one. getOrNull returns null
        // when the list is still empty, for example before any questions have loaded.
        val currentQuestion = jobsQuestionsViewModel.questions.getOrNull(binding.pager.currentItem)
        // Tracking happens before the answer check, so taps without an answer are also logged,
        // with "error" values.
        trackTapNext(currentQuestion)

        // A null question has no entry in selectedOptions, so it always counts as unanswered.
        if (isAnswerEmpty(currentQuestion)) {
            showSubmitSuccess()
            trackErrorToastViewed(currentQuestion)
        } else {
            goToNextQuestion()
        }
    }

    private fun goToNextQuestion() {
        val binding = getBinding() ?: return
        // With three questions at index 1, the check 2 < 3 passes and the pager moves to index 2,
        // showing 3 of 3. At index 2, 3 < 3 fails and screening finishes.
        if (binding.pager.currentItem + 1 < jobsQuestionsViewModel.questions.size) {
            binding.pager.setCurrentItem(binding.pager.currentItem + 1, true)
            // ViewPager2 updates currentItem as soon as setCurrentItem is called, even with smooth
            // scrolling, so adding 1 here gives the new position.
            updateProgressText(
                current = binding.pager.currentItem + 1,
                total = jobsQuestionsViewModel.questions.size,
            )
        } else {
            finishScreening()
        }
    }

    private fun updateProgressText(current: Int, total: Int) {
        // The format string takes the current and total numbers as its two arguments.
        getBinding()?.subtitleText?.text = getString(
            R.string.screening_questions_progress,
            current,
            total,
        )
    }

    private fun showQuestions(questions: List<JobApplyQuestion>) {
        getBinding()?.let { binding ->
            binding.contentGroup.isVisible = true
            binding.infoInclude.root.isGone = true
            // Swiping is turned off so that only the Next button changes the page. This keeps
            // answer checks and the progress text in step with the page shown.
            binding.pager.isUserInputEnabled = false
            // The adapter shares the view model, so option taps write into selectedOptions, which
            // Next then reads by question id.
            binding.pager.adapter = JobQuestionsAdapter(
                questions,
                jobsQuestionsViewModel
            )
        }
    }

    private fun isAnswerEmpty(currentQuestion: JobApplyQuestion?): Boolean {
        // Answers are keyed by question id. A missing key, a null value or an empty collection all
        // count as no answer.
        val selections = jobsQuestionsViewModel.selectedOptions[currentQuestion?.id]?.value
        return selections == null || selections.isEmpty()
    }

    private fun trackTapNext(currentQuestion: JobApplyQuestion?) {
        // orEmpty turns a missing entry into an empty list, which makes both attributes below fall
        // back to "error".
        val selections = jobsQuestionsViewModel.selectedOptions[currentQuestion?.id]?.value.orEmpty()

        // Each selection is looked up in the question's options, and mapNotNull drops lookups that
        // give a null option or null content.
        val selectedOptionsContent = selections.mapNotNull {
            currentQuestion?.options?.get(it)?.content
        }

        // "option" joins the option contents and "option_id" joins the raw selections. For
        // example, selections 0 and 2 give "0, 2", because joinToString uses ", " by default.
        analyticsEventsTracker.logEvent(
            eventName = "tap_next",
            attributes = buildAnalyticsParams()
                .putString(
                    "question_id",
                    currentQuestion?.id.toString()
                ).putString(
                    "option",
                    if (selectedOptionsContent.isEmpty()) "error" else selectedOptionsContent.joinToString()
                ).putString(
                    "option_id",
                    if (selections.isNotEmpty()) selections.joinToString() else "error"
                ).build()
        )
    }

    private fun trackErrorToastViewed(currentQuestion: JobApplyQuestion?) {
        analyticsEventsTracker.logEvent(
            eventName = "viewed_error_toast",
            attributes = buildAnalyticsParams()
                .putString(
                    "question_id",
                    currentQuestion?.id.toString()
                ).build()
        )
    }

    private fun trackTapDismiss() {
        analyticsEventsTracker.logEvent(
            eventName = "tap_dismiss",
            attributes = buildAnalyticsParams().build()
        )
    }

    private fun trackTapDone() {
        analyticsEventsTracker.logEvent(
            eventName = "tap_done",
            attributes = buildAnalyticsParams().build()
        )
    }

    private fun trackResultViewed(status: SubmitStatus?) {
        analyticsEventsTracker.logEvent(
            eventName = "viewed_result",
            attributes = buildAnalyticsParams()
                .putString(
                    "status",
                    status?.ordinal?.toString()
                ).build()
        )
    }

    private fun trackScreeningSheetViewed(status: SubmitStatus?) {
        analyticsEventsTracker.logEvent(
            eventName = "viewed_screening_bottom_sheet",
            attributes = buildAnalyticsParams()
                .putString(
                    "status",
                    status?.ordinal?.toString()
                ).build()
        )
    }

    private fun buildAnalyticsParams(): AnalyticsEventBuilder {
        // Every event carries these shared keys. The classified id becomes "null" when the action
        // or classified is missing.
        val builder = AnalyticsEventBuilder()
            .putString(
                "classified_id",
                jobsQuestionsViewModel.jobAction?.classified?.id.toString()
            )
            .putString(
                "category_name_eng",
                "jobs"
            )
        // The when covers every JobActionData type plus null. Save and a missing action have no
        // landing source.
        val source = when (val action = jobsQuestionsViewModel.jobAction) {
            is JobActionData.Apply -> action.landingSource
            is JobActionData.WhatsApp -> action.landingSource
            is JobActionData.Save, null -> null
        }
        return builder
            .putString(
                "source",
                source
            )
    }

    private fun showLoadingState() {
        getBinding()?.let { binding ->
            binding.contentGroup.isGone = true
            binding.infoInclude.root.isGone = true
            binding.loadingBar.isVisible = true
        }
    }

    private fun showSuccessState() {
        // This panel is reached both from a pending bank with no questions and from a PASS submit
        // result.
        getBinding()?.contentGroup?.isGone = true

        getBinding()?.infoInclude?.let { binding ->
            binding.root.isVisible = true

            binding.image.setImageResource(R.drawable.ic_success_check_badge)
            tintImage(binding.image, R.color.lokal)

            binding.buttonRow.isVisible = true
            binding.titleText.text = jobsQuestionsViewModel.jobAction?.classified?.jobRole.orEmpty()
            binding.subtitleText.text =
                jobsQuestionsViewModel.jobAction?.classified?.companyName.orEmpty()
            binding.detailText.text = getString(R.string.screening_questions_success_detail)
            binding.footnoteText.text = getString(
                if (!jobsQuestionsViewModel.jobAction?.classified?.questionBanks.isNullOrEmpty()) {
                    R.string.screening_questions_success_footnote_2
                } else {
                    R.string.screening_questions_success_footnote
                }
            )

            binding.secondaryButton.isGone = true

            // The labelled lambda runs right away, so the fraud check is done once. The click
            // listener below then keeps that same value.
            val isUserFraud = fraud@{
                jobProfileCompleteViewModel.shouldShowFraudPrompt()
            }.invoke()
            // Button label priority: the fraud prompt gets Next, remaining banks get Next, and
            // otherwise the label depends on the action type. Save or a missing action keeps the
            // label already set.
            if (isUserFraud) {
                binding.primaryButton.text = getString(R.string.common_next)
                binding.primaryButton.icon = null
            } else if (!jobsQuestionsViewModel.jobAction?.classified?.questionBanks.isNullOrEmpty()) {
                binding.primaryButton.text = getString(R.string.common_next)
                binding.primaryButton.icon = null
            } else {
                when (jobsQuestionsViewModel.jobAction) {
                    is JobActionData.WhatsApp -> {
                        binding.primaryButton.text = getString(R.string.brd_dialog_button_text)
                        binding.primaryButton.icon = ContextCompat.getDrawable(
                            /* context = */ binding.primaryButton.context,
                            /* id = */ R.drawable.ic_whatsapp,
                        )
                    }

                    is JobActionData.Apply -> {
                        binding.primaryButton.text = getString(R.string.common_apply)
                        binding.primaryButton.icon = ContextCompat.getDrawable(
                            /* context = */ binding.primaryButton.context,
                            /* id = */ R.drawable.ic_whatsapp_application,
                        )
                    }

                    is JobActionData.Save, null -> {}
                }
            }
            // onApplyClick checks the banks list again, so the action taken on click matches the
            // label chosen above.
            binding.primaryButton.setOnClickListener(
                DebouncedClickListener {
                    onApplyClick(isUserFraud, it)
                }
            )
        }
    }

    /**
     * errorCode defaults to 0, which hides Retry. The pending-bank FAIL path uses that default,
     * while the submit FAIL path passes retryCount, so 2 shows Retry and 0 or null hides it.
     */
    private fun showErrorState(errorCode: Int = 0) {
        getBinding()?.contentGroup?.isGone = true

        getBinding()?.infoInclude?.let { binding ->
            binding.root.isVisible = true

            // Invisible rather than gone, so the job row keeps its space while it is hidden.
            binding.buttonRow.isInvisible = true

            binding.image.setImageResource(R.drawable.ic_error_illustration)
            tintImage(binding.image, R.color.error)

            binding.detailText.text = getString(R.string.screening_questions_error_detail)

            binding.footnoteText.isGone = true

            binding.primaryButton.text = getString(R.string.screening_questions_dismiss)
            binding.primaryButton.icon = null
            binding.primaryButton.setOnClickListener(
                DebouncedClickListener {
                    onDismissClick(it)
                }
            )

            if (errorCode > 0) {
                binding.secondaryButton.isVisible = true
            } else {
                binding.secondaryButton.isGone = true
            }
            // The listener is always set, but it can only be tapped while the button is visible.
            binding.secondaryButton.setOnClickListener(
                DebouncedClickListener {
                    onRetryClick(it)
                }
            )
        }
    }

    private fun showFallbackError() {
        // Used for any status other than success or loading. Closing also logs tap_dismiss through
        // onDestroy.
        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        dismiss()
    }

    private fun onRetryClick(retryView: View) {
        // Previous answers are cleared before the selection is seeded again with the same pair
        // used in onViewCreated.
        jobsQuestionsViewModel.selectedOptions.clear()
        jobsQuestionsViewModel.setQuestionBankIds(Pair(
            jobsQuestionsViewModel.jobAction?.classified?.questionBanks?.firstOrNull(),
            jobsQuestionsViewModel.jobAction?.classified?.screeningRetry,
        ))
    }

    private fun onDismissClick(dismissView: View) {
        dismiss()
    }

    private fun onApplyClick(isUserFraud: Boolean, applyView: View) {
        val isQuestionBankEmpty = jobsQuestionsViewModel.jobAction?.classified?.questionBanks?.isEmpty()
        // Uses the same null-or-empty rule as the PASS branch: with no banks left, the action is
        // handed over. Otherwise the first bank is seeded again.
        if (isQuestionBankEmpty != false) {
            val action = jobsQuestionsViewModel.jobAction
            if (action != null) {
                // Only Apply is copied with hasCompletedScreening set to true. Save and WhatsApp
                // actions are passed on unchanged.
                val updatedAction = when (action) {
                    is JobActionData.Apply -> action.copy(hasCompletedScreening = true)
                    is JobActionData.Save -> action
                    is JobActionData.WhatsApp -> action
                }
                if (isUserFraud) {
                    // tap_done is logged only for the fraud-prompt case.
                    trackTapDone()
                }
                // The action is handed to the activity-scoped view model before dismissing, so the
                // host still receives it after this sheet is gone.
                jobProfileCompleteViewModel.handleAction(updatedAction)
                dismiss()
            }
        } else {
            jobsQuestionsViewModel.setQuestionBankIds(Pair(
                jobsQuestionsViewModel.jobAction?.classified?.questionBanks?.firstOrNull(),
                jobsQuestionsViewModel.jobAction?.classified?.screeningRetry,
            ))
        }
    }

    private fun finishScreening() {
        // The observer is attached once per view, before the first submit, so the statuses posted
        // for each submission drive the result panels.
        if (!jobsQuestionsViewModel.submitResponse.hasObservers()) jobsQuestionsViewModel.submitResponse.observe(viewLifecycleOwner) { resource ->
            resource ?: return@observe

            when (resource.status) {
                ApiCallStatus.SUCCESS -> {
                    getBinding()?.loadingBar?.isGone = true

                    val applySubmit = resource.data
                    when (applySubmit?.status) {
                        SubmitStatus.PASS -> {
                            // The passed bank leaves the list; the panel then comes from
                            // showSuccessState, which picks its footnote and button from the banks left.
                            jobsQuestionsViewModel.jobAction?.classified?.let { it.questionBanks = it.questionBanks?.drop(1) }
                            showSuccessState()
                        }

                        SubmitStatus.FAIL -> {
                            // A null submit body or null retryCount becomes 0, which hides Retry.
                            showErrorState(applySubmit?.retryCount ?: 0)
                        }

                        else -> {
                            // Do nothing
                        }
                    }

                    // The result view is logged for every successful submit response, including
                    // ones with a null status.
                    trackResultViewed(applySubmit?.status)
                }

                ApiCallStatus.LOADING -> {
                    showLoadingState()
                }

                // These statuses all count as failure: a toast is shown and the sheet closes.
                ApiCallStatus.ERROR,
                ApiCallStatus.FAILURE,
                ApiCallStatus.NO_INTERNET,
                ApiCallStatus.IDLE,
                ApiCallStatus.LOCAL -> {
                    showFallbackError()
                }

                else -> {
                    // Do nothing
                }
            }
        }

        // Submission starts only after the observer is in place.
        jobsQuestionsViewModel.submit()
    }

    private fun showSubmitSuccess() {
        // Inflated without a parent, because the view is only passed to DebugLog.showViewToast as
        // the toast's content.
        val binding = LinearItemBinding2.inflate(
            /* inflater = */ LayoutInflater.from(context),
        )
        val text = getString(R.string.success_screening_submit)
        binding.labelText.text = text
        binding.iconImage.setImageResource(R.drawable.ic_warning)
        DebugLog.showViewToast(
            binding.root.context,
            text,
            binding.root,
        )
    }

    private fun tintImage(image: LokalImageView, colorResId: Int) {
        // SRC_ATOP paints the colour only over the image's opaque pixels, so the icon keeps its
        // shape and gets a single flat tint.
        image.setColorFilter(
            ContextCompat.getColor(image.context, colorResId),
            PorterDuff.Mode.SRC_ATOP
        )
    }
}
