/*
 * Shows a fraud-awareness bottom sheet before a job action runs, filling its texts and image from
 * server data or from bundled resources. onViewCreated reads the JobActionData argument, starts
 * the load on the activity-scoped fraud view model and watches its status, switching between a
 * loading layout and a content layout. A successful response binds the server fields. Every other
 * non-loading status binds local strings and a local drawable. The primary button passes the
 * action to the shared profile view model and closes the sheet, and every dismissal logs a
 * tap_back event.
 */
package app.ui.sheets

import app.analytics2.AnalyticsEventBuilder
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import app.binding4.ProgressPanelBinding
import design.R
import app.feed.events.DebouncedClickListener
import lokal.feature.jobs.datamodels.JobFraudAwarnessBottomSheetApiData
import lokal.feature.jobs.ui.fragment.profile.JobActionData
import lokal.feature.jobs.viewmodel.JobFraudAwarenessViewModel
import lokal.feature.jobs.viewmodel.profile.JobProfileCompleteViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import app.media.ImageLoader
import analytics.AnalyticsEventsTracker
import javax.inject.Inject

@AndroidEntryPoint
class JobFraudAwarenessBottomSheet : JobFraudAwarenessSheetBase() {

    /**
     * Activity-scoped, so the loaded awareness data and its status live in the activity and are
     * shared with anything else in it that uses this view model.
     */
    private val fraudViewModel: JobFraudAwarenessViewModel by activityViewModels()

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    private val profileViewModel: JobProfileCompleteViewModel by activityViewModels()
    /**
     * Stays null until readArguments runs in onViewCreated. The analytics bundle, the button label
     * and onApplyClick all read it.
     */
    private var jobActionData: JobActionData? = null

    private fun readArguments() {
        jobActionData = arguments?.getParcelable("job_action")
    }

    private fun buildAnalyticsEvent(): AnalyticsEventBuilder {
        // The classified id goes through toString on a nullable value, so a missing action or
        // classified logs the text "null". The source is the landingSource for Apply and WhatsApp,
        // and null for Save or no action.
        return AnalyticsEventBuilder()
            .setClassifiedId(jobActionData?.classified?.id.toString())
            .setCategoryNameEng("jobs")
            .putString(
                "source",
                when (val action = jobActionData) {
                    is JobActionData.Apply -> action.landingSource
                    is JobActionData.WhatsApp -> action.landingSource
                    is JobActionData.Save -> null
                    null -> null
                }
            )
    }

    private fun observeFraudData() {
        // Runs on every view creation, so each time the sheet is shown it starts a new load with
        // the fixed key.
        fraudViewModel.loadJobFraudAwarenessData("fraud_prevent")

        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed and the
        // binding is cleared. A value the LiveData already holds is delivered as soon as the view
        // starts.
        fraudViewModel.awarenessData.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                ApiCallStatus.SUCCESS -> {
                    showContentViews()
                    bindFraudData(resource.data)
                }

                ApiCallStatus.LOADING -> {
                    showLoadingViews()
                }
                // Any status other than loading or success still shows the content views, filled
                // from local resources, so the sheet never stays on the spinner or goes blank.
                ApiCallStatus.IDLE,
                ApiCallStatus.ERROR,
                ApiCallStatus.LOCAL,
                ApiCallStatus.NO_INTERNET,
                ApiCallStatus.FAILURE -> {
                    showContentViews()
                    bindDefaultText()
                }
            }
        }
    }

    private fun showContentViews() {
        // After onDestroyView getBinding returns null, so the whole block does nothing instead of
        // touching stale views.
        getBinding()?.run {
            titleText.visibility = View.VISIBLE
            subtitleText.visibility = View.VISIBLE
            captionText.visibility = View.VISIBLE
            buttonRow.visibility = View.VISIBLE
            centerImage.visibility = View.VISIBLE
            getBinding()?.primaryButton?.visibility = View.VISIBLE
            getBinding()?.dividerView?.visibility = View.VISIBLE
            getBinding()?.progressBar?.visibility = View.GONE
        }
    }

    private fun showLoadingViews() {
        getBinding()?.run {
            titleText.visibility = View.GONE
            subtitleText.visibility = View.GONE
            captionText.visibility = View.GONE
            buttonRow.visibility = View.GONE
            centerImage.visibility = View.GONE
            getBinding()?.primaryButton?.visibility = View.GONE
            // In the loading state the divider stays visible while the texts, warning, image and
            // button are hidden behind the progress bar.
            getBinding()?.dividerView?.visibility = View.VISIBLE
            progressBar.visibility = View.VISIBLE
        }
    }

    private fun trackViewed() {
        analyticsEventsTracker.logViewEvent("viewed_fraud_bottomsheet", buildAnalyticsEvent().bundle)
    }

    private fun trackBackTap() {
        // Called from onDismiss, so it is logged for every way the sheet closes: the close icon,
        // the primary button or a cancel.
        analyticsEventsTracker.logTapEvent("tap_back", buildAnalyticsEvent().bundle)
    }

    private fun onCloseClick(view: View) {
        // Allowing state loss keeps the dismissal from throwing when the click arrives after the
        // host's state is saved.
        dismissAllowingStateLoss()
    }

    private fun onApplyClick(view: View) {
        // With no action argument, the button does nothing and the sheet stays open.
        val data = jobActionData ?: return
        // Only Apply is changed: for example, Apply with postFraudAwareness false is forwarded as
        // a copy with true that keeps the caller's callback. WhatsApp and Save are forwarded unchanged.
        val updated = if (data is JobActionData.Apply) data.copy(postFraudAwareness = true).also { it.action = data.action } else data
        // The event is posted before the dismissal, while the activity-scoped view model is still
        // reachable through this fragment.
        profileViewModel.postFormEvent(updated)
        dismissAllowingStateLoss()
    }

    private fun bindDefaultText() {
        getBinding()?.titleText?.text = getString(R.string.fraud_awareness_header)
        getBinding()?.subtitleText?.text = getString(R.string.fraud_awareness_title)
        getBinding()?.captionText?.text = getString(R.string.fraud_awareness_subtitle)
        getBinding()?.footerText?.text = getString(R.string.fraud_awareness_warning)
        getBinding()?.centerImage?.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_fraud_awareness,
                null
            )
        )
        // Save and a missing action keep whatever label the layout gives the primary button.
        when (jobActionData) {
            is JobActionData.WhatsApp -> getBinding()?.primaryButton?.text =
                getString(R.string.fraud_awareness_whatsapp_button)
            is JobActionData.Apply -> getBinding()?.primaryButton?.text =
                getString(R.string.fraud_awareness_apply_button)
            is JobActionData.Save -> Unit
            null -> Unit
        }
    }

    private fun bindFraudData(data: JobFraudAwarnessBottomSheetApiData?) {
        // A null response sets each text to null, which a TextView shows as empty. This differs
        // from bindDefaultText, which falls back to resource strings.
        getBinding()?.titleText?.text = data?.header
        getBinding()?.subtitleText?.text = data?.title
        getBinding()?.captionText?.text = data?.subTitle
        getBinding()?.footerText?.text = data?.warningText
        // Runs even without a binding; the loader receives null views then
        ImageLoader.loadImage(
            getBinding()?.root?.context,
            data?.imgUrl,
            getBinding()?.centerImage,
            R.drawable.ic_fraud_awareness
        )
        when (jobActionData) {
            is JobActionData.WhatsApp -> getBinding()?.primaryButton?.text =
                getString(R.string.fraud_awareness_whatsapp_button)
            is JobActionData.Apply -> getBinding()?.primaryButton?.text =
                getString(R.string.fraud_awareness_apply_button)
            is JobActionData.Save -> Unit
            null -> Unit
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ProgressPanelBinding = ProgressPanelBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hilt injects the tracker during attach, so it is already set when onCreate runs.
        analyticsEventsTracker.setScreenName("fraud_awareness_bottomsheet")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        trackBackTap()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before observeFraudData, because a value that is already loaded can bind at
        // once, and the button label and the analytics source both read jobActionData.
        readArguments()

        observeFraudData()
        trackViewed()

        getBinding()?.leftImage?.setOnClickListener(
            DebouncedClickListener(clickListener = ::onCloseClick)
        )
        getBinding()?.primaryButton?.setOnClickListener(
            DebouncedClickListener(clickListener = ::onApplyClick)
        )
    }

    companion object {
        val TAG = JobFraudAwarenessBottomSheet::class.java.simpleName

        /**
         * Stores the action under the same "job_action" key that readArguments reads. Fragment
         * arguments are restored when the framework recreates the fragment, so the action survives
         * recreation.
         */
        fun newInstance(
            jobAction: JobActionData
        ): JobFraudAwarenessBottomSheet {
            return JobFraudAwarenessBottomSheet().apply {
                arguments = bundleOf(
                    "job_action" to jobAction
                )
            }
        }
    }
}
