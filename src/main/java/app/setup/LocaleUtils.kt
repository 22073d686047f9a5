/*
 * Persists the chosen language and localized location names in preferences, and coordinates a
 * language switch with a one-time popup. applyPreferredLocale writes the new locale, copies the
 * config's location titles, raises the popup flag and asks the caller to recreate the activity.
 * Afterwards, showLanguageChangeDialog shows the popup once if the previous language was "en".
 * Location names can also come from location results or a raw network response. Every path writes
 * the same three name keys and passes the district string to selectedDistrict.
 */
package app.setup

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import app.dialog.LanguagePopupDialog
import app.location.LocationResult
import app.location.MicroLocationResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import java.util.Locale
import lokal.libraries.common.api.datamodels.locations.LanguagesEnabledConfig
import lokal.libraries.common.utils.FontUtils
import lokal.libraries.common.utils.PrefUtils
import okhttp3.ResponseBody
import org.json.JSONObject

object LocaleUtils {

    /**
     * Starts as an empty string. Each write of selected_district_in_preferred_locale also hands
     * the same string to it through n.
     */
    private val selectedDistrict = MutableLiveData("")

    @JvmStatic
    fun applyPreferredLocale(
        context: Context,
        languagesConfig: LanguagesEnabledConfig,
        recreateActivity: (String) -> Unit
    ) {
        // A null or blank locale changes nothing. The switch happens only when the locale differs
        // from the default locale's language code: default "en" with preferred "hi" switches,
        // while "hi" against "hi" does nothing.
        languagesConfig.preferredLocale?.let { preferredLocale ->
            if (preferredLocale.isBlank()) return

            if (Locale.getDefault().language != preferredLocale) {
                // The preferences and the popup flag are all written before recreateActivity is
                // called.
                storePreferredLocale(context, preferredLocale)
                saveLocationConfig(context, languagesConfig)
                LanguagePopupDialog.setPopupShown(true)
                recreateActivity(preferredLocale)
            }
        }
    }

    @JvmStatic
    fun saveLocationPreferences(
        context: Context,
        state: LocationResult.StateResult?,
        location: LocationResult?,
        microLocation: MicroLocationResult?,
        preferredLocale: String? = null
    ) {
        // A null or blank locale keeps the stored preferred_locale. The name fields below are
        // always overwritten, with "" when missing or blank.
        preferredLocale?.takeUnless { it.isBlank() }?.let {
            PrefUtils.putString(context, "preferred_locale", it)
        }

        // Written only when the state reports a count; otherwise the stored count stays.
        state?.numberOfLocales?.let { saveLanguageCount(context, it) }

        PrefUtils.putString(
            context,
            "selected_state_in_preferred_locale",
            state?.stateNamePreferredLocale.takeUnless { it.isNullOrBlank() } ?: ""
        )

        val district =
            location?.districtNamePreferredLocale.takeUnless { it.isNullOrBlank() } ?: ""
        PrefUtils.putString(
            context,
            "selected_district_in_preferred_locale",
            district
        )
        selectedDistrict.postValue(district)

        PrefUtils.putString(
            context,
            "selected_constituency_in_preferred_locale",
            microLocation?.microLocationNamePreferredLocale.takeUnless { it.isNullOrBlank() } ?: ""
        )
    }

    @JvmStatic
    fun storePreferredLocale(context: Context, newLocale: String) {
        // Records the language in effect before overwriting it. showLanguageChangeDialog later
        // compares this value with "en".
        PrefUtils.putString(
            context,
            "prev_selected_preferred_locale",
            FontUtils.getSelectedLanguage(context, skipPreferredLocale = false)
        )
        PrefUtils.putString(context, "preferred_locale", newLocale)
    }

    @JvmStatic
    fun showLanguageChangeDialog(context: Context, fragmentManager: FragmentManager) {
        // All three must hold: the previous language was "en", applyPreferredLocale raised the
        // popup flag, and no fragment with this tag is attached. The flag is cleared before
        // showing, so the popup appears once per switch.
        if (PrefUtils.getString(context, "prev_selected_preferred_locale") == "en" &&
            LanguagePopupDialog.isPopupShown() &&
            fragmentManager.findFragmentByTag(LanguagePopupDialog::class.java.simpleName) == null
        ) {
                LanguagePopupDialog.setPopupShown(false)
                LanguagePopupDialog.newInstance()
                    .show(fragmentManager, LanguagePopupDialog::class.java.simpleName)
        }
    }

    @JvmStatic
    fun saveLanguageCount(context: Context, numberOfLocales: Int?) {
        // A null count is stored as 1.
        PrefUtils.putInt(context, "number_of_languages_enabled", numberOfLocales ?: 1)
    }

    @JvmStatic
    fun saveLocationConfig(context: Context, languageConfig: LanguagesEnabledConfig) {
        // Writes the same keys as saveLocationPreferences, taken from the languages config
        // instead; blank or null titles become "".
        val district = languageConfig.districtTitle.takeIf { !it.isNullOrBlank() } ?: ""
        PrefUtils.putString(context,"selected_district_in_preferred_locale", district)
        selectedDistrict.postValue(district)

        PrefUtils.putString(context,"selected_state_in_preferred_locale", languageConfig.stateTitle.takeIf { !it.isNullOrBlank() } ?: "")

        PrefUtils.putString(context,"selected_constituency_in_preferred_locale", languageConfig.constituencyTitle.takeIf { !it.isNullOrBlank() } ?: "")
    }

    @JvmStatic
    fun saveLocationFromResponse(context: Context, body: ResponseBody?) {
        try {
            val gson = Gson()
            // Malformed JSON throws here, and the exception is recorded to Crashlytics instead of
            // propagating. A missing "location_obj" makes fromJson return null, and the failure at
            // location.state is caught the same way.
            val jsonObject = JSONObject(body?.string())

            val microLocation = gson.fromJson(
                jsonObject.optJSONObject("microlocation")?.toString(),
                MicroLocationResult::class.java
            )
            val location = gson.fromJson(
                jsonObject.optJSONObject("location_obj")?.toString(),
                LocationResult::class.java
            )

            // No preferred locale is passed, so preferred_locale keeps its stored value.
            saveLocationPreferences(context, location.state, location, microLocation)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
