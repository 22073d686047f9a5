/*
 * Fetches language settings and pushes the user's chosen locale to a repository, publishing each
 * outcome through LiveData for the UI to observe. Each public method starts its own coroutine in
 * viewModelScope, collects or awaits a repository call, and writes the result into a private
 * mutable holder. The matching public property exposes that holder either read-only or through
 * toSingleClickEvent. Loading, success and error states are wrapped in Resource, except the
 * multiple-language config, which is published only on success.
 */
package lokal.libraries.common.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.loading.ActionEvent
import app.ads.loading.FeedEventPayload
import app.data.repo.LanguageRepository
import app.media.AppInfoUtils
import app.media.DeviceInfoUtils
import app.net.RequestBodyFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.LanguageConfigBottomSheet
import lokal.libraries.common.api.datamodels.locations.LanguagesEnabledConfig
import lokal.libraries.common.utils.PrefUtils
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

class LanguageSwitchViewModel @Inject constructor(
    private val application: Application,
    val repo: LanguageRepository
) : ViewModel() {

    companion object {
        const val IS_LANGUAGE_API_NOT_REQUIRED = "is_language_api_not_required"
    }

    var isLanguageChangeApiNotRequired = false

    /**
     * Moves through loading, then success or error, for the in-app language bottom sheet.
     */
    private val _languageConfigForBottomSheet = MutableLiveData<Resource<LanguageConfigBottomSheet?>>()
    val languageConfigForBottomSheet: LiveData<Resource<LanguageConfigBottomSheet?>>
        get() = _languageConfigForBottomSheet

    val languageClickEvent = MutableLiveData<ActionEvent>()
    val languageClickEventStream = languageClickEvent.toSingleClickEvent()

    private val _localePatchResponse = MutableLiveData<Resource<ResponseBody?>>()
    val localePatchResponse = _localePatchResponse.toSingleClickEvent()

    /**
     * Set only when a response is successful and has a non-null body, so a failure leaves the last
     * value in place.
     */
    private val _languageConfigResponse = MutableLiveData<LanguagesEnabledConfig>()
    val languageConfigResponse = _languageConfigResponse.toSingleClickEvent()

    fun getIsMultipleLanguageEnabled() {
        viewModelScope.async {
            val versionCode =
                DeviceInfoUtils.getStateId(application)
            val deviceId = DeviceInfoUtils.getLocationId(application)
            val appId = AppInfoUtils.getLokalId(application)
            val deviceType = DeviceInfoUtils.getConstituencyId(application)
            // Collects every emission of the repository flow, and unsuccessful responses are
            // dropped without telling observers.
            repo.getMultipleLanguageEnabledInState(
                versionCode,
                deviceId!!,
                appId,
                deviceType
            ).collect {
                if (it.isSuccessful) {
                    val languageConfig = it.body()
                    languageConfig?.let {
                        _languageConfigResponse.value = it
                    }

                }
            }
        }
    }
    fun getLanguageConfigForInAppLanguageChange(locationId:Int){
        viewModelScope.launch {
            repo.getLanguageConfigForInAppLanguageChange(locationId)
                .onStart {
                    // onStart runs before the first response, so observers see loading before any
                    // result.
                    _languageConfigForBottomSheet.value = Resource.loading(null)
                }
                .collect { response ->
                    _languageConfigForBottomSheet.value = if (response.isSuccessful){
                        Resource.success(response.body())
                    }else{
                        Resource.error(response.message(), null)
                    }
                }
        }
    }

    fun onLanguageChange(locale: String) {
        // Runs on the IO dispatcher, so LiveData updates must be posted
        viewModelScope.launch(Dispatchers.IO) {
            // Loading is posted before the request starts; postValue is needed because this runs
            // off the main thread.
            _localePatchResponse.postValue(Resource.loading(null))
            // The remote-config event is broadcast before the locale update, whatever its outcome.
            EventBus.getDefault()
                .post(FeedEventPayload(FeedEventPayload.FeedEvent.ACTION_FETCH_REMOTE_CONFIG_ON_LANGUAGE_CHANGE))
            // If the preference is missing, "-1" is passed to the repository unchanged.
            val lokalId = PrefUtils.getString(application, "lokal_id", "-1")
            val requestBody: RequestBody = RequestBodyFactory.createTextBody(locale)
            val response = try {
                repo.updateLocale(lokalId, requestBody)
            } catch (e: Exception) {
                // Rethrowing cancellation lets viewModelScope stop this coroutine; otherwise
                // cancellation would be reported as an error.
                if (e is CancellationException) throw e
                _localePatchResponse.postValue(Resource.error("", null))
                // Returning early means an exception never reaches the success check below.
                return@launch
            }
            // A non-successful HTTP status posts the same error state as an exception, and a
            // successful response may still carry a null body.
            if (response.isSuccessful) {
                _localePatchResponse.postValue(Resource.success(response.body()))
            } else {
                _localePatchResponse.postValue(Resource.error("", null))
            }
        }
    }
}
