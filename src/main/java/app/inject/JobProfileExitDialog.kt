/*
 * Shows a prompt asking the user whether to keep filling in the job profile form or leave it. Each
 * button, and the inherited close action, first logs a tap on the exit screen to analytics.
 * "Continue" returns to the form by clearing its submitted flag on a view model shared with the
 * parent fragment. Every other path calls exitProfile on a view model scoped to the activity.
 */
package app.inject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import analytics.AnalyticsEventsTracker
import app.analytics2.AnalyticsEventBuilder
import app.binding4.ButtonBarBinding
import app.feed.events.DebouncedClickListener
import javax.inject.Inject
import lokal.feature.jobs.viewmodel.profile.JobProfileFormV2ViewModel
import lokal.feature.jobs.viewmodel.profile.JobProfileResultViewModel

class JobProfileExitDialog : HiltBindingFragment<ButtonBarBinding>(false) {

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    // The form view model is shared with the parent fragment.
    private val owner: ViewModelStoreOwner by lazy(mode = LazyThreadSafetyMode.NONE) {
        // requireParentFragment throws if this fragment has no parent, so the owner is read lazily
        // on first use rather than at construction.
        requireParentFragment()
    }
    /**
     * If the parent offers no default factory, this falls back to the fragment's own factory with
     * empty creation extras.
     */
    private val jobProfileFormViewModel: JobProfileFormV2ViewModel by createViewModelLazy(
        JobProfileFormV2ViewModel::class,
        storeProducer = { owner.viewModelStore },
        extrasProducer = {
            (owner as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        factoryProducer = {
            (owner as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        }
    )

    private val formViewModel: JobProfileFormV2ViewModel
        get() = jobProfileFormViewModel

    /**
     * Taken from the activity's store, so any fragment of that activity asking for this class gets
     * the same instance.
     */
    private val resultViewModel: JobProfileResultViewModel by createViewModelLazy(
        JobProfileResultViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ButtonBarBinding.inflate(inflater, container, false)

    private fun onContinueClicked(view: View) {
        analyticsEventsTracker.trackEvent(
            eventAction = "tap_continue_button",
            eventCategory = "exit_job_profile_screen",
            bundle = null
        )
        dismiss()
        // Runs after dismiss, marking the shared form as not submitted.
        formViewModel.setFormSubmitted(value = false)
    }

    private fun onContinueLaterClicked(view: View) {
        analyticsEventsTracker.trackEvent(
            eventAction = "tap_continue_later_button",
            eventCategory = "exit_job_profile_screen",
            bundle = null
        )
        dismiss()
        resultViewModel.exitProfile()
    }

    private fun onCloseClicked(view: View) {
        // Same action name as onCloseAction; only dismiss_source ("tap_close" here, "other" there)
        // tells the close icon apart from other close paths.
        analyticsEventsTracker.trackEvent(
            eventAction = "tap_back_button",
            eventCategory = "exit_job_profile_screen",
            bundle = AnalyticsEventBuilder()
                .putString(
                    "dismiss_source",
                    "tap_close"
                )
                .getBundle()
        )
        dismiss()
        resultViewModel.exitProfile()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the binding is null, no listeners are attached and the buttons do nothing.
        getBinding()?.apply {
            primaryButton.setOnClickListener(DebouncedClickListener(clickListener = ::onContinueClicked))
            secondaryButton.setOnClickListener(DebouncedClickListener(clickListener = ::onContinueLaterClicked))
            iconButton.setOnClickListener(DebouncedClickListener(clickListener = ::onCloseClicked))
        }
    }

    /**
     * Unlike onCloseClicked, this neither calls dismiss nor logs "tap_close".
     */
    override val onCancelAction: () -> Unit = {
        analyticsEventsTracker.trackEvent(
            eventAction = "tap_back_button",
            eventCategory = "exit_job_profile_screen",
            bundle = AnalyticsEventBuilder()
                .putString(
                    "dismiss_source",
                    "other"
                )
                .getBundle()
        )
        resultViewModel.exitProfile()
    }

    companion object {
        /**
         * simpleName is nullable, so this tag is a String?.
         */
        val tag = JobProfileExitDialog::class.simpleName
    }
}
