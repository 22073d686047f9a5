/*
 * Loads the child locations of a chosen district or state, records which district or constituency
 * the user picked, and sends a district update to the server. Both network calls run on the
 * injected dispatcher and use postValue, so observers get the results on the main thread. The
 * user's pick is set with value instead, so it must be set from the main thread. Confirmation
 * clicks and patch results reach views through streams built with toSingleClickEvent over the
 * private mutable sources.
 */
package lokal.libraries.common.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.loading.ActionEvent
import app.data.repo.LocationRepository
import app.net.RequestBodyFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import lokal.libraries.common.api.datamodels.locations.LokalLocation
import lokal.libraries.common.utils.PrefUtils
import javax.inject.Inject

class LocationBifurcationViewModel @Inject constructor(
    val application: Application,
    private val ioDispatcher: CoroutineDispatcher,
    private val commonLocationRepository: LocationRepository
) : ViewModel() {

    // used to store locations api result
    private val _constituencyList = MutableLiveData<List<LokalLocation>>()

    // selected district or constituency
    private val _selectedDistrictOrConstituency = MutableLiveData<LokalLocation>()

    // used to store selected district from bottom sheet
    var selectedDistrictFromBottomSheet: LokalLocation? = null

    // used to store selected constituency from bottom sheet
    var selectedConstituencyFromBottomSheet: LokalLocation? = null

    // used to store selected district or constituency from bottom sheet
    var selectedDistrictOrConstituencyFromBottomSheet: LokalLocation? = null

    // using to listen confirmation click event
    val locationBifurcationConfirmationClickEvent = MutableLiveData<ActionEvent>()
    /**
     * Views set events on the mutable field above and observe this wrapped stream instead.
     */
    val locationBifurcationConfirmationClickEventStream: LiveData<ActionEvent> =
        locationBifurcationConfirmationClickEvent.toSingleClickEvent()

    //used to store response of patch update
    private val _districtPatchResponse = MutableLiveData<ActionEvent>()
    val districtPatchResponse: LiveData<ActionEvent> = _districtPatchResponse.toSingleClickEvent()

    /**
     * Each emission of the repository flow is collected. A successful response with a body
     * replaces the whole list. A failed response or an empty body leaves the previous list as it
     * was.
     */
    fun loadLocationData(selectedDistrictOrStateId: Int, level: String?) {
        viewModelScope.launch(ioDispatcher) {
            commonLocationRepository.getConstituencies(
                selectedDistrictOrStateId,
                level
            ).collect { response ->
                if (response.isSuccessful) {
                    response.body()?.let { constituencyResponse ->
                        _constituencyList.postValue(constituencyResponse.getLocations())
                    }
                }
            }
        }
    }

    /**
     * Sends the district id for the user id stored under "lokal_id", which falls back to "-1" when
     * absent. On success with a body, the caller's own actionEvent is posted back; in every other
     * case null is posted, so observers must treat null as failure.
     */
    fun onDistrictChange(districtId: String?, actionEvent: ActionEvent?) {
        viewModelScope.launch(ioDispatcher) {
            val response = commonLocationRepository.updateDistrict(
                PrefUtils.getString(application, "lokal_id", "-1"),
                RequestBodyFactory.createTextBody(districtId)
            )
            if (response.isSuccessful) {
                // A successful status alone is not enough; an empty body counts as failure too.
                if (response.body() != null) {
                    _districtPatchResponse.postValue(actionEvent)
                } else {
                    _districtPatchResponse.postValue(null)
                }
            } else {
                _districtPatchResponse.postValue(null)
            }
        }
    }

    //getter of constituency list
    val constituencyList: LiveData<List<LokalLocation>>
        get() = _constituencyList

    //getter of selected district or constituency
    val selectedDistrictOrConstituency: LiveData<LokalLocation>
        get() = _selectedDistrictOrConstituency

    /**
     * This uses setValue rather than postValue, so it must be called on the main thread.
     */
    fun onDistrictOrConstituencySelected(location: LokalLocation?) {
        _selectedDistrictOrConstituency.value = location
    }
}
