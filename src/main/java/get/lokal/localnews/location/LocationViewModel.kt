/*
 * Drives the location picker: a trigger LiveData feeds the repository response, which two mappers
 * split into a call status and a location list, while user selections sit in their own LiveData
 * fields. Because switchMap is lazy, loadStateResponse runs only while locationResponse or a
 * stream derived from it is observed. It runs again on each reloadLocations call. The update
 * methods copy the current userLocation into preferences, so a selection should be set before they
 * are called.
 */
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
import app.media.DeviceInfoUtils
import app.data.repo.LanguageRepository
import app.tracking.TrackingClient
import javax.inject.Inject

class LocationViewModel @Inject constructor(
    val application: Application,
    private val locationRepository: LocationRepository,
    private val languageChangeRepo: LanguageRepository,
    private val remoteConfigHelper: RemoteConfigHelper,
    private val trackingClient: TrackingClient
) : ViewModel() {

    // triggers
    val locationTrigger = MutableLiveData<Unit>(Unit)
    val subLocationTrigger = MutableLiveData<Unit>(Unit)

    // responses
    val locationResponse: LiveData<Resource<LocationData>> = locationTrigger.switchMap {
        locationRepository.loadStateResponse()
    }

    val locationResponseStatus: LiveData<ApiCallStatus> =
        locationResponse.switchMap(LocationResponseStatusMapper)

    val locations: LiveData<List<LokalLocation>> =
        locationResponse.switchMap(LocationListMapper)

    // user selection
    var userLocation: MutableLiveData<LokalLocation> =
        MutableLiveData<LokalLocation>(DeviceInfoUtils.buildStateLocation(application))

    /**
     * The selections start from values that DeviceInfoUtils builds from the application, and the
     * reset methods replace them rather than editing them.
     */
    var userSubLocation: MutableLiveData<LokalLocation> =
        MutableLiveData<LokalLocation>(DeviceInfoUtils.buildLocationById(application))

    var userMicroLocation: MutableLiveData<LokalLocation> =
        MutableLiveData<LokalLocation>(DeviceInfoUtils.buildConstituencyLocation(application))

    // status of confirming user selection
    var confirmStatus = MutableLiveData<ApiCallStatus>(ApiCallStatus.IDLE)

    init {
        // This sets locationTrigger although it already starts at Unit. setValue must run on the
        // main thread, so the ViewModel has to be created there.
        reloadLocations()
        reloadSubLocations()
    }

    fun confirm() {
        trackingClient.associateLocAndLang2()
        remoteConfigHelper.fetchLatestConfig(null, null)
    }

    fun reloadLocations() {
        locationTrigger.setValue(Unit)
    }

    fun reloadSubLocations() {
        subLocationTrigger.setValue(Unit)
    }

    /**
     * Replaces the micro location with a new LokalLocation that has just its id set, so fields of
     * the earlier value are no longer seen by readers.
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

    /**
     * Stores the first locale of userLocation as the selected and previous language, and as the
     * preferred locale unless pref is non-null. With no userLocation, null is stored. A
     * fallbackLangId above 1, for example 2, also marks the language nudge as shown, while the
     * default of 1 leaves that flag untouched.
     */
    fun updateLocale(
        pref: String? = null,
        fallbackLangId: Int = 1
    ) {
        with(PrefUtils) {
            val language =
                userLocation.value?.getLocale()?.get(0)
            putString(application, "selected_language", language)
            putString(application, "prev_selected_language", language)
            LocaleUtils.saveLanguageCount(application, fallbackLangId)
            putString(
                application, "preferred_locale",
                pref ?: userLocation.value?.getLocale()?.get(0)
            )

            if (fallbackLangId > 1) {
                putBoolean(application, "has_language_nudge_displayed_once", true)
            }
        }
    }

    /**
     * Copies userLocation into preferences as single values and as sets. The id is written only
     * when present, and each set holds at most one entry, with empty titles and short names left
     * out.
     */
    fun updateState() {
        with(PrefUtils) {
            putString(application, "selected_location_state", userLocation.value?.getTitle())
            userLocation.value?.getLocationId()?.let {
                putInt(application, "selected_location_state_id", it)
            }
            putString(
                application,
                "selected_location_state_english",
                userLocation.value?.getShortName()
            )
            putStringSet(
                application,
                "location",
                listOfNotNull(userLocation.value?.getTitle()?.takeIf { !TextUtils.isEmpty(it) })
            )
            // With no location chosen this saves an empty set, like the neighbouring sets that
            // drop missing values.
            putStringSet(
                application,
                "location_id",
                listOfNotNull(userLocation.value?.getLocationId()?.toString())
            )
            putStringSet(
                application,
                "location_english",
                listOfNotNull(userLocation.value?.getShortName()?.takeIf { !TextUtils.isEmpty(it) })
            )
        }
    }

    companion object {
        const val TAG = "LocationViewModel"

        const val SKIP_VALUE_PROP_VARIANT_1 = 1
        const val SKIP_VALUE_PROP_VARIANT_2 = 2
    }
}
