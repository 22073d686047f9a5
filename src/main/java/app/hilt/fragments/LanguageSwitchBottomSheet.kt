/*
 * A bottom sheet that lets the user pick an app language from a two-column grid and applies the
 * change. After the view is created it reads a state id, asks the activity-scoped
 * LanguageSwitchViewModel for the language config, and on success fills the icon, grid,
 * translation note and continue button. Tapping a grid item only records selectedLanguage and
 * relabels the views. The continue button compares that choice with currentLanguage and, when it
 * differs, observes the locale patch result and then starts the patch. Every analytics event
 * carries analyticsLabel, so readArguments must run before the first event is tracked.
 */
package app.hilt.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.ads.loading.ActionEvent
import analytics.AnalyticsEventsTracker
import app.analytics2.AnalyticsEventBuilder
import app.apicache.ApiCache
import app.binding.ListScreenBinding
import app.feed.LanguageAdapter
import app.helpers.ColorResources
import app.helpers.DeviceMetadata
import app.helpers.StringResources
import app.media.DeviceInfoUtils
import app.media.ImageLoader
import navigation.NavigationSession
import app.setup.LocaleUtils
import javax.inject.Inject
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.LanguageConfigBottomSheet
import lokal.libraries.common.api.datamodels.LocaleConfigInApp
import lokal.libraries.common.utils.FontUtils
import lokal.libraries.common.utils.PrefUtils
import lokal.libraries.common.viewmodel.LanguageSwitchViewModel

class LanguageSwitchBottomSheet : HiltChildFragment() {
    private var header: String? = null
    private var descText: String? = null

    /**
     * Used when no label argument is given; getScreenLabel also returns it.
     */
    private var analyticsLabel = "home_screen"

    private lateinit var binding: ListScreenBinding

    @Inject
    lateinit var analyticsEventTracker: AnalyticsEventsTracker

    /**
     * Read from FontUtils in onViewCreated; onContinueClicked compares the user's choice against
     * it.
     */
    private var currentLanguage: String? = null

    /**
     * Set only by a grid tap. If the user never taps an item it stays null, and continue then just
     * dismisses, even when the config marks an item as selected.
     */
    private var selectedLanguage: String? = null

    /**
     * Scoped to the host activity, so the view model and its languageClickEvent are shared with
     * other fragments of that activity.
     */
    private val viewModel: LanguageSwitchViewModel by activityViewModels()

    /**
     * Shared by the config failure path and the case where the context is gone after a successful
     * patch.
     */
    private fun showToastAndDismiss() {
        Toast.makeText(context, StringResources.genericError, Toast.LENGTH_SHORT).show()
        dismiss()
    }

    companion object Factory {
        /**
         * These argument keys must match the ones read back in readArguments.
         */
        fun newInstance(
            label: String?,
            header: String? = null,
            descText: String? = null
        ): LanguageSwitchBottomSheet {
            val frag = LanguageSwitchBottomSheet()
            val args = Bundle()
            args.putString("analytics_label_extra", label)
            args.putString("LANGUAGE_SWITCH_BOTTOM_SHEET_HEADER", header)
            args.putString("LANGUAGE_SWITCH_BOTTOM_SHEET_DESC_TEXT", descText)
            frag.arguments = args
            return frag
        }
    }

    /**
     * Runs from onCreateView, before onViewCreated tracks the screen view, so the label is in
     * place for the first event. A missing label falls back to "home_screen".
     */
    private fun readArguments() {
        header = arguments?.getString("LANGUAGE_SWITCH_BOTTOM_SHEET_HEADER")
        descText = arguments?.getString("LANGUAGE_SWITCH_BOTTOM_SHEET_DESC_TEXT")
        analyticsLabel = arguments?.getString("analytics_label_extra")
            ?: "home_screen"

        analyticsEventTracker.setScreenName(analyticsLabel)
    }

    private fun onCloseClicked(v: View) {
        val analyticsBundle = AnalyticsEventBuilder()
            .setBottomsheetName("language_selection")
            .bundle

        analyticsEventTracker.trackEvent("tap_close", analyticsLabel, analyticsBundle)

        dismiss()
    }

    /**
     * The observer is attached before onLanguageChange is called, so the LOADING state and the
     * final result both reach it.
     */
    private fun submitLanguageChange(language: String) {
        viewModel.localePatchResponse.removeObservers(viewLifecycleOwner)
        var requested = false
        viewModel.localePatchResponse.observe(viewLifecycleOwner) { resource ->
            if (!requested) return@observe
            when (resource.status) {
                // With a live context, it saves the location from the response, resets the
                // session, stores the new locale, prefetches texts and clears the API cache. It
                // then emits action_language_changed with the locale as payload and dismisses.
                ApiCallStatus.SUCCESS -> {
                    context?.let {
                        LocaleUtils.saveLocationFromResponse(it, resource.data)
                        NavigationSession.instance.onForeground()
                        LocaleUtils.storePreferredLocale(it, language)
                        DeviceMetadata.prefetchSensitiveContentTexts(it)
                        ApiCache.clear()
                        viewModel.languageClickEvent.setValue(
                            ActionEvent(
                                position = -1,
                                action = "action_language_changed",
                                data = language
                            )
                        )
                        dismiss()
                    } ?: showToastAndDismiss()
                }

                ApiCallStatus.LOADING -> {
                    binding.loadingIndicator.visibility = View.VISIBLE
                }

                // These statuses hide the spinner and show a toast but leave the sheet open, so
                // the user can press continue again.
                ApiCallStatus.NO_INTERNET,
                ApiCallStatus.FAILURE,
                ApiCallStatus.ERROR -> {
                    binding.loadingIndicator.visibility = View.GONE
                    Toast.makeText(context, StringResources.genericError, Toast.LENGTH_SHORT).show()
                }

                else -> {
                }
            }
        }
        requested = true
        viewModel.onLanguageChange(language)
    }

    private fun saveNudgeDisplayed() {
        PrefUtils.putBoolean(context, "has_language_nudge_displayed_once", true)
    }

    /**
     * A null language list becomes an empty grid. Each tap stores the item's locale, puts its
     * title on the continue button, toggles the translation note and logs tap_select with that
     * locale.
     */
    private fun populateLanguageList(config: LanguageConfigBottomSheet) {
        val layoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = LanguageAdapter(config.languages ?: emptyList()) {
            selectedLanguage = it.locale
            binding.retryButton.text = getString(StringResources.continueWithLanguage, it.title)
            updateTranslationInfo(it.locale)

            val bundle = AnalyticsEventBuilder()
                .setBottomsheetName("language_selection")
                .setLanguage(it.locale)
                .bundle

            analyticsEventTracker.trackEvent(
                "tap_select",
                analyticsLabel,
                bundle
            )
        }
    }

    /**
     * The parameter is the item the config marks as selected. It only sets the button label and is
     * not stored in the selectedLanguage field.
     */
    private fun setupContinueButton(selectedLanguage: LocaleConfigInApp?) {
        binding.retryButton.apply {
            visibility = View.VISIBLE
            selectedLanguage?.let {
                text = getString(StringResources.continueWithLanguage, it.title)
            }
            setOnClickListener(::onContinueClicked)
        }
    }

    private fun onContinueClicked(v: View) {
        val bundle = AnalyticsEventBuilder()
            .setBottomsheetName("language_selection")
            .setLanguage(selectedLanguage)
            .bundle

        analyticsEventTracker.trackEvent(
            "tap_continue",
            analyticsLabel,
            bundle
        )

        // A null choice counts as unchanged. Example: currentLanguage "hi" and a tap on "en" gives
        // true and submits the patch; a tap on "hi" gives false and just dismisses.
        val isLanguageChanged = selectedLanguage?.let {
            currentLanguage != it
        } ?: false

        if (isLanguageChanged) {
            selectedLanguage?.let(::submitLanguageChange)
        } else {
            dismiss()
        }
    }

    private fun loadLanguageIcon(language: String?) {
        binding.emptyImage.visibility = View.VISIBLE
        ImageLoader.loadImage(
            context,
            language,
            binding.emptyImage,
            ColorResources.placeholder
        )
    }

    private fun bindHeaderAndDescription() {
        header?.let { binding.footerText.text = it }
        descText?.let {
            binding.emptyText.visibility = View.VISIBLE
            binding.emptyText.text = it
        }
    }

    /**
     * The note shows only for "en" and names the current app language, found through FontUtils and
     * DeviceMetadata. Other choices make it INVISIBLE, which keeps its space in the layout.
     */
    private fun updateTranslationInfo(selectedLanguage: String?) {
        if (selectedLanguage == "en") {
            binding.headerText.visibility = View.VISIBLE
            val currentLocale = FontUtils.getSelectedLanguage(binding.root.context, true)
            val currentLanguageName = DeviceMetadata.getLanguageName(binding.root.context, currentLocale)
            binding.headerText.text = getString(StringResources.translationInfo, currentLanguageName)
        } else {
            binding.headerText.visibility = View.INVISIBLE
        }
    }

    fun getScreenLabel(): String = analyticsLabel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // readArguments runs here, so header, descText and the label are ready before
        // onViewCreated binds views and tracks events.
        binding = ListScreenBinding.inflate(inflater, container, false)
        readArguments()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle = AnalyticsEventBuilder()
            .setBottomsheetName("language_selection")
            .bundle

        analyticsEventTracker.trackScreenView(
            "viewed_bottom_sheet",
            analyticsLabel,
            bundle
        )

        // Stays null when there is no context, so any non-null selection then counts as a change.
        currentLanguage = context?.let { FontUtils.getSelectedLanguage(it) }

        bindHeaderAndDescription()

        binding.errorImage.setOnClickListener(::onCloseClicked)

        val stateId = DeviceInfoUtils.getStateId(context)
        // For a state id of -1 or 0 no config is requested or observed, so the sheet shows only
        // the header, description and close control.
        if (stateId != -1 && stateId != 0) {
            viewModel.getLanguageConfigForInAppLanguageChange(stateId)
            viewModel.languageConfigForBottomSheet.observe(viewLifecycleOwner) { resource ->
                when (resource.status) {
                    ApiCallStatus.SUCCESS -> {
                        binding.loadingIndicator.visibility = View.GONE

                        // Null data on SUCCESS leaves the sheet open with the spinner hidden and
                        // no list.
                        resource.data?.let { languageConfig ->
                            val emptyLanguages = (languageConfig.languages ?: emptyList()).isEmpty()
                            if (!emptyLanguages) {
                                val selectedLanguage = languageConfig.languages?.firstOrNull { it.isSelected }

                                loadLanguageIcon(languageConfig.image)

                                populateLanguageList(languageConfig)

                                updateTranslationInfo(selectedLanguage?.locale)

                                setupContinueButton(selectedLanguage)

                                // The nudge flag is written only when a non-empty list was
                                // actually shown.
                                saveNudgeDisplayed()
                            } else {
                                // An empty language list closes the sheet. The state-loss variant
                                // does not throw if the fragment's state was already saved.
                                dismissAllowingStateLoss()
                            }
                        }
                    }

                    ApiCallStatus.LOADING -> {
                        binding.loadingIndicator.visibility = View.VISIBLE
                    }

                    else -> {
                        // Any status other than SUCCESS or LOADING, including NO_INTERNET and
                        // FAILURE, shows a toast and closes the sheet.
                        showToastAndDismiss()
                        binding.loadingIndicator.visibility = View.GONE
                    }
                }
            }
        }
    }
}
