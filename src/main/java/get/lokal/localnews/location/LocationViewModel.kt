package get.lokal.localnews.location

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import deeplink.RemoteConfigHelper
import app.setup.LocaleUtils
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.locations.LocationData
import lokal.libraries.common.api.datamodels.locations.LokalLocation
import lokal.libraries.common.utils.PrefUtils
import prefs.savedLocation
import prefs.savedMicroLocation
import prefs.savedSubLocation
import app.data.repo.LanguageRepository
import app.tracking.TrackingClient

class LocationViewModel(
    val application: Application,
    private val locationRepository: LanguageUtils,
    private val languageChangeRepo: LanguageRepository,
    private val remoteConfigHelper: RemoteConfigHelper,
    private val trackingClient: TrackingClient
) : ViewModel() {

    // triggers
    val locationTrigger = MutableLiveData<Unit>(Unit)
    /**
     * Nothing shown here reads this trigger; reloadSubLocations only posts to it.
     */
    val subLocationTrigger = MutableLiveData<Unit>(Unit)

    // responses
    val locationResponse: LiveData<Resource<LocationData>> = locationTrigger.switchMap {
        locationRepository.fetchLocations()
    }

    val locationResponseStatus: LiveData<ApiCallStatus> =
        locationResponse.switchMap(LocationResponseStatusMapper)

    val locations: LiveData<List<LokalLocation>> =
        locationResponse.switchMap(LocationListMapper)

    // user selection
    var userLocation: MutableLiveData<LokalLocation> =
        MutableLiveData<LokalLocation>(savedLocation(application))

    var userSubLocation: MutableLiveData<LokalLocation> =
        MutableLiveData<LokalLocation>(savedSubLocation(application))

    var userMicroLocation: MutableLiveData<LokalLocation> =
        MutableLiveData<LokalLocation>(savedMicroLocation(application))

    // status of confirming user selection
    var confirmStatus = MutableLiveData<ApiCallStatus>(ApiCallStatus.IDLE)

    /**
     * Both triggers already start with Unit, so these calls post that value a second time during
     * construction.
     */
    init {
        reloadLocations()
        reloadSubLocations()
    }

    /**
     * Tracking runs before the remote config selection is confirmed.
     */
    fun confirm() {
        trackingClient.associateLocAndLang2()
        remoteConfigHelper.confirmSelection()
    }

    fun reloadLocations() {
        locationTrigger.setValue(Unit)
    }

    fun reloadSubLocations() {
        subLocationTrigger.setValue(Unit)
    }

    /**
     * The replacement location carries only the given id; all other fields keep the LokalLocation
     * defaults.
     */
    fun resetUserMicroLocation(locationId: Int) {
        val loc = LokalLocation()
        loc.setLocationId(locationId)
        userMicroLocation.setValue(loc)
    }

    fun resetUserSubLocation(locationId: Int) {
        val loc = LokalLocation()
        loc.setLocationId(locationId)
        userSubLocation.setValue(loc)
    }

    fun updateLocale(
        pref: String? = null,
        fallbackLangId: Int = 1
    ) {
        with(PrefUtils) {
            val language =
                userLocation.value?.getLocale()?.get(0)
            // Stores the first locale of the chosen location, or null when no location is chosen
            // or its locale list is null; an empty locale list throws.
            saveString(application, "selected_language", language)
            saveString(application, "prev_selected_language", language)
            LocaleUtils.setLocale(application, fallbackLangId)
            // An explicit pref wins; otherwise the same first locale saved above is used.
            saveString(
                application, "preferred_locale",
                pref ?: userLocation.value?.getLocale()?.get(0)
            )

            // The nudge flag is set only for a fallback id above the default of 1.
            if (fallbackLangId > 1) {
                saveBoolean(application, "has_language_nudge_displayed_once", true)
            }
        }
    }

    fun updateState() {
        with(PrefUtils) {
            saveString(application, "selected_location_state", userLocation.value?.getTitle())
            // The id is written only when a location is chosen, so an older saved id stays in
            // place otherwise.
            userLocation.value?.getLocationId()?.let {
                saveInt(application, "selected_location_state_id", it)
            }
            saveString(
                application,
                "selected_location_state_english",
                userLocation.value?.getShortName()
            )
            // Blank or missing titles give an empty set instead of a set holding an empty string.
            saveStringSet(
                application,
                "location",
                setOfNotNull(userLocation.value?.getTitle()?.takeIf { !TextUtils.isEmpty(it) })
            )
            // With no location chosen this saves the set containing the text "null", unlike the
            // neighbouring sets that drop missing values.
            saveStringSet(
                application,
                "location_id",
                setOf(userLocation.value?.getLocationId().toString())
            )
            saveStringSet(
                application,
                "location_english",
                setOfNotNull(userLocation.value?.getShortName()?.takeIf { !TextUtils.isEmpty(it) })
            )
        }
    }

    companion object {
        const val TAG = "LocationViewModel"

        const val SKIP_VALUE_PROP_VARIANT_1 = 1
        const val SKIP_VALUE_PROP_VARIANT_2 = 2
    }
}
