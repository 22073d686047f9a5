/*
 * Shows a dialog that prompts the job seeker to create or complete a profile and records view and
 * tap analytics for it. The view is inflated in onCreateView. onViewCreated then reads the
 * "source" argument, sets visibility and text, wires clicks and logs the view event, in that
 * order. Every analytics event carries a bundle built from the seeker's fetch status at the moment
 * of the event. The refresh listener is set through newInstance; a dialog the system recreated
 * has none and notifies its parent fragment instead.
 */
package app.component

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics2.AnalyticsEventBuilder
import app.analytics4.BundleKeys
import app.analytics4.SeekerPreferenceStatus
import app.binding4.JobSummaryBinding
import app.dialog.ConnectivityAwareFragment
import app.feed.events.RefreshListener
import app.jobseeker.SeekerPreferenceManager
import app.resources.AppTheme
import app.resources.StringRes
import app.resources.ViewIds
import analytics.AnalyticsEventsTracker

class ProfileCreatedDialog : ConnectivityAwareFragment(), View.OnClickListener {

    private val analyticsTracker: AnalyticsEventsTracker by lazy(AnalyticsTrackerFactory)
    /**
     * Holds the view binding only between onCreateView and onDestroyView, and is cleared
     * afterwards so views are not kept past the view's life.
     */
    private var _binding: JobSummaryBinding? = null
    private lateinit var listener: RefreshListener
    /**
     * True when the arguments carry "source" as true; it controls the success text, tick and grey
     * line.
     */
    private var fromSource = false

    /**
     * Throws if read outside the binding's window, because the backing field is null there.
     */
    private val binding get() = _binding!!

    /**
     * Maps NOT_CREATED to PROFILE_NOT_CREATED and every other status, including partially filled,
     * to PROFILE_CREATED.
     */
    private fun buildEventBundle(): Bundle {
        val profileStatus =
            if (SeekerPreferenceManager.fetchStatus == SeekerPreferenceStatus.NOT_CREATED) {
                BundleKeys.PROFILE_NOT_CREATED
            } else {
                BundleKeys.PROFILE_CREATED
            }
        return AnalyticsEventBuilder().setProfileStatus(profileStatus).build()
    }

    /**
     * Needs a live binding. With fromSource false, the success text, tick and grey line are all
     * GONE. The detail text asks to complete the profile only for PARTIALLY_FILLED status and
     * otherwise asks to create one.
     */
    private fun updateViews() {
        binding.subtitleText.visibility =
            if (fromSource) View.VISIBLE else View.GONE
        binding.imageView.visibility =
            if (fromSource) View.VISIBLE else View.GONE

        binding.divider.visibility = if (fromSource) View.VISIBLE else View.GONE
        binding.detailText.text =
            if (SeekerPreferenceManager.fetchStatus == SeekerPreferenceStatus.PARTIALLY_FILLED) {
                getString(StringRes.completeProfileMessage)
            } else {
                getString(StringRes.createProfileMessage)
            }
    }

    /**
     * Dispatches on the view id. The create button logs a tap, notifies the listener, then
     * dismisses. Cancel logs its own event and dismisses. Any other view, or a null one, does
     * nothing.
     */
    override fun onClick(v: View?) {
        val source = "tap_create_profile"
        when (v?.id) {
            ViewIds.createProfileButton -> {
                logTapEvent(source)
                (if (this::listener.isInitialized) listener else parentFragment as? RefreshListener)?.onRefreshed()
                dismiss()
            }

            ViewIds.cancelButton -> {
                logTapEvent(BundleKeys.tapCreateProfileCancel)
                dismiss()
            }

            else -> {}
        }
    }

    private fun logViewEvent() {
        analyticsTracker.trackViewEvent(BundleKeys.viewedCreateProfileDialog, buildEventBundle())
    }

    private fun logTapEvent(source: String) {
        analyticsTracker.trackTapEvent(source, buildEventBundle())
    }

    /**
     * Both views route their taps to onClick above.
     */
    private fun setClickListeners() {
        binding.linearLayout.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
    }

    /**
     * Uses the themed dialog when a context is attached, otherwise the default dialog from the
     * superclass.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return context?.let { Dialog(it, AppTheme.dialogTheme) } ?: super.onCreateDialog(
            savedInstanceState
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = JobSummaryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments and a missing key both yield false.
        fromSource = arguments?.getBoolean("source") ?: false
        updateViews()
        setClickListeners()
        logViewEvent()
    }


    companion object {
        /**
         * The bundle becomes the fragment arguments, so it should hold the "source" flag; the
         * listener is stored directly on the instance, not in the bundle.
         */
        fun newInstance(bundle: Bundle, listener: RefreshListener): ProfileCreatedDialog {
            return ProfileCreatedDialog().apply {
                arguments = bundle
                this.listener = listener
            }
        }
    }
}
