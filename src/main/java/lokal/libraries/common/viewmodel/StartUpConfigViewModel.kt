/*
 * Loads the startup configuration for the ids read from DeviceInfoUtils and AppInfoUtils, and
 * exposes either the config or a short error message as LiveData. startUpConfigData launches a
 * coroutine that reads the ids, collects the repository's responses and writes each successful
 * body to the config LiveData. An empty body, a non-success HTTP code or a thrown exception sets
 * errorState instead. Callers observe both LiveData and call startUpConfigData to start a load.
 */
package lokal.libraries.common.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repo.StartUpConfigRepo
import app.media.AppInfoUtils
import app.media.DeviceInfoUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.async
import lokal.libraries.common.startupconfig.StartUpConfig
import javax.inject.Inject

class StartUpConfigViewModel @Inject constructor(
    val application: Application,
    private val startUpConfigRepository: StartUpConfigRepo
) : ViewModel() {
    private val _startUpConfigList = MutableLiveData<StartUpConfig?>()
    private val _errorState = MutableLiveData<String?>()

    fun getStartUpConfigList(): LiveData<StartUpConfig?> = _startUpConfigList
    val errorState: LiveData<String?> get() = _errorState

    fun startUpConfigData() {
        // The coroutine runs in viewModelScope, so the load is cancelled when the ViewModel is
        // cleared.
        viewModelScope.async {
            val stateId = DeviceInfoUtils.getStateId(application)
            val locationId = DeviceInfoUtils.getLocationId(application)
            val constituencyId =DeviceInfoUtils.getConstituencyId(application)
            val lokalId = AppInfoUtils.getLokalId(application)

            try {
                // A null location id throws here inside the try, so it reaches the catch below and
                // is reported the same way as a network exception.
                startUpConfigRepository.getStartUpConfigData(stateId, locationId!!, lokalId,constituencyId).collect { response ->
                    if (response.isSuccessful) {
                        response.body()?.let {
                            // Each successful emission overwrites the previous config. Setting
                            // value directly requires the main thread, which viewModelScope uses
                            // by default.
                            _startUpConfigList.value = it
                        } ?: run {
                            _errorState.value = "Empty response"
                        }
                    } else {
                        _errorState.value = "API Error: ${response.code()}"
                    }
                }
            } catch (e: Exception) {
                // The exception is recorded in Crashlytics before its message is exposed, so the
                // UI gets text and the full trace is kept.
                FirebaseCrashlytics.getInstance().recordException(e)
                _errorState.value = "Network Error: ${e.message}"
            }
        }
    }
}
