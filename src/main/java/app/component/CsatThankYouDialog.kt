/*
 * Shows a CSAT thank-you dialog that logs a screen view and a view event when shown, and a tap
 * event when the okay button is pressed. The close badge and the okay button both dismiss through
 * debounced click listeners. Any dismissal then runs the optional listener given to newInstance.
 * The caller must assign the tracker field before the view is created.
 */
package app.component

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.binding4.ActionButtonBinding
import app.feed.events.DebouncedClickListener
import app.helpers.StyleRes
import analytics.AnalyticsEventsTracker
import csat.BaseCsatThankYouDialog
import javax.inject.Inject

class CsatThankYouDialog : BaseCsatThankYouDialog() {

    private var onDismissListener: (() -> Unit)? = null
    private lateinit var binding: ActionButtonBinding
    /**
     * Must be assigned before onViewCreated runs; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analyticsEventTracker: AnalyticsEventsTracker

    /**
     * Every event carries the same three fixed parameters; isOkay true logs a tap event and false
     * logs a view event.
     */
    private fun logCsatEvent(isOkay: Boolean, eventName: String) {
        val eventParams = bundleOf(
            "platform" to "app",
            "user" to "advertiser",
            "form_version" to "v2"
        )

        if (isOkay) {
            analyticsEventTracker.trackTapEvent(eventName, eventParams)
        } else {
            analyticsEventTracker.trackViewEvent(eventName, eventParams)
        }
    }
    /**
     * Uses dismissAllowingStateLoss, so closing after the state has been saved does not throw.
     */
    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onOkayClick(view: View) {

        logCsatEvent(true, "tap_okay_csat_page3")
        dismiss()
    }

    /**
     * Falls back to the superclass dialog when no context is attached.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return context?.let { Dialog(it, StyleRes.dialogTheme) }
            ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActionButtonBinding.inflate(inflater, container, false)

        isCancelable = false
        dialog?.setCanceledOnTouchOutside(true)
        return binding.root
    }

    /**
     * Calls the optional listener after the superclass has handled the dismissal, on both the
     * close path and the okay path.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        analyticsEventTracker.trackScreen("job_advertiser_submission_dialog")
        logCsatEvent(false, "viewed_csat_thankyou")

        binding.badgeImage.setOnClickListener(DebouncedClickListener(clickListener = ::onCloseClick))
        binding.actionButton.setOnClickListener(DebouncedClickListener(clickListener = ::onOkayClick))
    }


    companion object {

        /**
         * JvmStatic lets Java code call this as a static method on the class.
         */
        @JvmStatic
        fun newInstance(
            listener: (() -> Unit)?
        ): CsatThankYouDialog {
            val fragment = CsatThankYouDialog()
            fragment.onDismissListener = listener
            return fragment
        }
    }
}
