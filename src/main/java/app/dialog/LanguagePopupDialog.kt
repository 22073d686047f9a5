/*
 * Shows a non-cancelable themed dialog that compares the language now selected with the one stored
 * as previously preferred, and logs analytics events. On view creation it logs a view event and
 * reads the previous locale from preferences and the current one from FontUtils. It turns both
 * into display names and formats them into the two labels. Each of the three buttons logs its own
 * event and then dismisses; nothing here changes the locale. A companion flag lets callers record
 * and query whether the popup has been shown.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics2.AnalyticsEventBuilder
import app.binding.DualActionBinding
import app.feed.events.DebouncedClickListener
import app.helpers.DeviceMetadata
import common.R
import lokal.libraries.common.utils.FontUtils
import lokal.libraries.common.utils.PrefUtils
import analytics.AnalyticsEventsTracker
import javax.inject.Inject

class LanguagePopupDialog : ComponentDialogFragment() {

    private lateinit var binding: DualActionBinding
    private var previousLocale: String? = null
    private var currentLocale: String? = null

    /**
     * Must be assigned before the view is created, because onViewCreated logs through it at once;
     * reading it while unset throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    companion object {
        /**
         * Kept in the companion, so one value is shared by every instance for the life of the
         * process and changes only through setPopupShown.
         */
        private var isPopupShown = false

        fun newInstance(): LanguagePopupDialog {
            return LanguagePopupDialog().apply { isCancelable = false }
        }

        fun isPopupShown() = isPopupShown

        fun setPopupShown(isShown: Boolean) {
            isPopupShown = isShown
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to the default dialog when the fragment has no context.
        return context?.let { context -> Dialog(context, R.style.THEMED_DIALOG) }
            ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DualActionBinding.inflate(inflater, container, false)
        // Set here as well as in newInstance, so an instance built with the plain constructor also
        // cannot be closed by back press or an outside touch.
        isCancelable = false
        return binding.root
    }

    override fun onViewCreated(v: View, bundle: Bundle?) {
        super.onViewCreated(v, bundle)

        trackViewed()

        with(binding.root.context) {
            previousLocale = PrefUtils.getString(this, "prev_selected_preferred_locale")
            currentLocale = FontUtils.getSelectedLanguage(this, false)

            // A missing locale leaves its name null, and that null is still passed as a format
            // argument below.
            val previousLocaleName = previousLocale?.let { DeviceMetadata.getLanguageName(this, it) }
            val currentLocaleName = currentLocale?.let { DeviceMetadata.getLanguageName(this, it) }

            binding.primaryLabel.text = this@LanguagePopupDialog.getString(R.string.language_dialog_label, currentLocaleName)
            binding.secondaryLabel.text = this@LanguagePopupDialog.getString(R.string.language_dialog_header, currentLocaleName, previousLocaleName)
        }

        binding.primaryImage.setOnClickListener(DebouncedClickListener { onBackClick(it) })
        binding.primaryButton.setOnClickListener(DebouncedClickListener { onNoClick(it) })
        binding.secondaryButton.setOnClickListener(DebouncedClickListener { onYesClick(it) })
    }

    private fun onBackClick(v: View) {
        trackBack()
        dismiss()
    }

    private fun onNoClick(v: View) {
        // The "no" button passes keepEnglish = false, so its event records option "no"; the "yes"
        // button records "yes".
        trackSelection(keepEnglish = false)
        dismiss()
    }

    private fun onYesClick(v: View) {
        trackSelection(keepEnglish = true)
        dismiss()
    }

    private fun trackSelection(keepEnglish: Boolean) {
        // Only the strings "yes" and "no" reach the option attribute, beside a fixed popup name.
        val option = if (keepEnglish) "yes" else "no"
        val attrs = AnalyticsEventBuilder()
            .putString("popup_name", "english_language_popup")
            .putString("option", option)
            .bundle
        analyticsEventsTracker.logEvent("tap_select", attrs)
    }

    private fun trackBack() {
        val attrs = AnalyticsEventBuilder()
            .putString("preview_screen", "english_language_popup")
            .bundle
        analyticsEventsTracker.logEvent("tap_back", attrs)
    }

    private fun trackViewed() {
        analyticsEventsTracker.logSimpleEvent("viewed_english_language_popup")
    }

}
