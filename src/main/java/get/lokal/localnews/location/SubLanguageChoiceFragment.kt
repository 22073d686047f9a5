/*
 * Shows the sub-language options from the fragment arguments as a two-column grid, preselects one
 * and reports the user's pick. loadSubLanguages runs in onCreateView, so a selection already
 * exists when onViewCreated binds the texts and builds the list. Tapping an option moves the
 * single isSelected flag, stores it in selectedLanguage and rebinds the texts. Continue passes its
 * locale and the option count to the shared LocationViewModel and posts a click event.
 */
package get.lokal.localnews.location

import app.adapters.LanguageAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.talrara.BaseFragment
import app.binding3.SubLanguageChoiceBinding
import ui.decoration.EdgeSpacingDecoration
import app.ads.loading.ActionEvent
import get.lokal.localjobs.R
import lokal.libraries.common.api.datamodels.locations.SubLanguage
import lokal.libraries.common.utils.PrefUtils
import lokal.libraries.common.viewmodel.LocationClickViewModel
import app.media.ShareTextBuilder

class SubLanguageChoiceFragment : BaseFragment() {

    private lateinit var binding: SubLanguageChoiceBinding

    private val clickViewModel: LocationClickViewModel by activityViewModels()

    private val locationViewModel: LocationViewModel by activityViewModels()

    /**
     * Starts empty but is replaced by whatever the arguments hold, which can be null, so every use
     * goes through a safe call.
     */
    private var subLanguages: ArrayList<SubLanguage>? = arrayListOf()

    private var selectedLanguage: SubLanguage? = null
    /**
     * Set to the number of offered options, so 3 options give 3; it stays 1 when none were passed.
     */
    private var languageCount = 1


    private fun onContinueClicked(view: View) {
        // With no selection the locale update is skipped, but the click event is still posted.
        selectedLanguage?.locale?.let { locale ->
            locationViewModel.updateLocale(locale, languageCount)
        }
        clickViewModel.clickEvent.value =
            ActionEvent(-1, "select_language", null)
    }

    private fun onBackClicked(view: View) {
        findNavController().popBackStack()
    }

    private fun setupRecyclerView() {
        binding.subLanguagesList.layoutManager = GridLayoutManager(context, 2)
        // Adds the spacing only once, so running setup again on the same list does not stack
        // margins.
        if (binding.subLanguagesList.itemDecorationCount == 0) {
            binding.subLanguagesList.addItemDecoration(
                EdgeSpacingDecoration(
                    resources.getDimension(R.dimen.dp_24).toInt(),
                    resources.getDimension(R.dimen.dp_20).toInt()
                )
            )
        }
        // No adapter is set when subLanguages is null.
        binding.subLanguagesList.adapter = subLanguages?.let {
            LanguageAdapter(it) { option ->
                updateSelectionFlags(option)
                selectedLanguage = option
                bindLanguageDetails(option)
            }
        }
    }

    private fun bindLanguageDetails(language: SubLanguage) {
        // header fills the headerText views and footer fills the footerText views. Only the first
        // two entries are used, and a missing entry leaves that view's text unchanged.
        language.header?.let { setSubtitleTexts(it) }
        language.footer?.let { setTitleTexts(it) }
        // Resolves the label in the chosen option's own locale, so the button reads in the
        // language being picked.
        binding.continueButton.text = ShareTextBuilder.getStringInLocale(
            context,
            R.string.continue_text,
            language.locale
        )
    }

    private fun setTitleTexts(list: List<String?>) {
        list.getOrNull(0)?.also { binding.footerText1.text = it }
        list.getOrNull(1)?.also { binding.footerText2.text = it }
    }

    private fun setSubtitleTexts(list: List<String?>) {
        list.getOrNull(0)?.also { binding.headerText1.text = it }
        list.getOrNull(1)?.also { binding.headerText2.text = it }
    }

    private fun updateSelectionFlags(language: SubLanguage) {
        // Clears every flag first so that at most one option stays marked. Matching is by locale,
        // not by identity.
        subLanguages?.forEach { it.isSelected = false }
        subLanguages?.find { it.locale == language.locale }?.apply { isSelected = true }
    }

    private fun loadSubLanguages() {
        subLanguages = arguments?.getParcelableArrayList("subLanguageConfigs")
        if (!subLanguages.isNullOrEmpty()) {
            languageCount = subLanguages?.size ?: 1
            subLanguages?.forEach { it.isSelected = false }
            val preferredLocale = PrefUtils.getString(context, "preferred_locale")
            // With no saved preference, the first option is preselected.
            if (preferredLocale == null) {
                subLanguages?.get(0)?.also {
                    it.isSelected = true
                    selectedLanguage = it
                }
            } else {
                // Fall back to the first option when the saved locale is not offered
                subLanguages?.find { it.locale == preferredLocale }?.also {
                    it.isSelected = true
                    selectedLanguage = it
                } ?: subLanguages?.first()?.also {
                    it.isSelected = true
                    selectedLanguage = it
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SubLanguageChoiceBinding.inflate(inflater, container, false)
        loadSubLanguages()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the option marked by loadSubLanguages before the grid exists.
        subLanguages?.find { it.isSelected }?.also {
            bindLanguageDetails(it)
        }
        setupRecyclerView()
        binding.continueButton.setOnClickListener { onContinueClicked(it) }
        binding.backButton.setOnClickListener { onBackClicked(it) }
    }
}
