/*
 * Loads a job seeker's editable preferences and uploads a seeker file, exposing both through
 * LiveData. A variant passed to getUserJobPreference goes into jobPreferenceTrigger, whose
 * switchMap picks a repository call. The raw response then splits into a load status and a mapped
 * JobSeekerProfileUiModel. Both form builders read that mapped model's current value, so they only
 * give data after it has loaded. uploadFile collects a repository flow and reports each response's
 * success in fileUploadStatus.
 */
package lokal.feature.jobs.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.jobs.repository.JobSeekerEditPreferenceRepository
import app.media.AppInfoUtils
import app.media.DebugLog
import app.media.StorageItem
import com.google.gson.Gson
import jobs.seeker.ui.JobSeekerProfileMapper
import jobs.seeker.ui.ProfileVersion
import java.io.File
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import lokal.feature.jobs.datamodels.jobSeeker.JobSeekerProfileUiModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.EmptyLiveData
import lokal.libraries.common.api.architecture.Resource
import android.os.Parcelable
import javax.inject.Inject

class JobSeekerEditPreferenceViewModel @Inject constructor(
    private val application: Application,
    private val jobRepository: JobSeekerEditPreferenceRepository,
    private val jobSeekerProfileUiModelMapper: JobSeekerProfileMapper
) : ViewModel()  {

    private val jobPreferenceTrigger = MutableLiveData<String>()

    // Picks the preference source by profile variant; an empty variant yields an empty result
    @Suppress("UNCHECKED_CAST")
    private val _jobPreferenceResponse = jobPreferenceTrigger.switchMap<String, Resource<out Parcelable?>> { profileVersion ->
        when{
            profileVersion.isNullOrEmpty() ->EmptyLiveData.create()
            profileVersion == ProfileVersion.PROFILE_V3.variantName ->jobRepository.getEditJobPreferencesV32() as LiveData<Resource<out Parcelable?>>
            else -> jobRepository.getEditJobPreferences() as LiveData<Resource<out Parcelable?>>

        }
    }

    /**
     * Both public streams come from the same raw response, and each emission is wrapped in a fresh
     * LiveData that holds only the status or only the mapped data.
     */
    val jobPreferenceLoadStatus: LiveData<ApiCallStatus> = _jobPreferenceResponse.switchMap {
        MutableLiveData(it.status)
    }

    val jobPreferenceResponse: LiveData<JobSeekerProfileUiModel> = _jobPreferenceResponse.switchMap {
        MutableLiveData<JobSeekerProfileUiModel>(jobSeekerProfileUiModelMapper.map(it.data))
    }

    private val _fileUploadStatus = MutableLiveData<Boolean>()
    val fileUploadStatus: LiveData<Boolean> = _fileUploadStatus

    // Serializes the personal detail fields as a JSON object of field key to selected value id
    fun getFormRequestDataForCategory(): String {
        // switchMap results only update while they are observed, so this is null unless
        // jobPreferenceResponse has an active observer; the map then stays empty and the result is
        // {}.
        val formData = jobPreferenceResponse.value
        val requestData = HashMap<String, Any>()

        val personalDetails =  formData?.getPersonalDetails()?.personalDetails
        personalDetails?.filter { !it.fieldKey.isNullOrEmpty() }?.forEach {
            // A field whose value or id is null is sent as an empty string, so a key city with no
            // value gives {"city":""}.
            requestData[it.fieldKey!!] = it.value?.id ?: ""
        }

        return Gson().toJson(requestData)
    }

    fun getFormRequestDataForSkills(): List<Int>? {
        val formData = jobPreferenceResponse.value
        // Null when nothing has loaded; otherwise the ids of roles flagged as needing skills,
        // skipping roles that have no id.
        return formData?.getPrimaryRole()?.primaryJobRoles?.filter { it.isSkillRequired == true && it.id != null }?.map { it.id!!}
    }
    
    fun getUserJobPreference(variant: String) {
        // The variant goes through jobPreferenceTrigger, so loading starts only through this call.
        jobPreferenceTrigger.value = variant
    }
    
    fun uploadFile(filePathUri: File?, fileName: String, storageItem: StorageItem?) {
        viewModelScope.launch {
            // Runs in viewModelScope, so collection is cancelled when the ViewModel is cleared; an
            // error is logged in catch and reported to fileUploadStatus as false.
            jobRepository.uploadJobSeekerFile(file =filePathUri ,
                fileDetails = storageItem, userId = AppInfoUtils.getLokalId(application) ,
                fileName = fileName).onStart {
                   DebugLog.logDebug("file upload start", "onStart")
                }
                .catch {
                    it.printStackTrace()
                    DebugLog.logDebug("file upload  catch", "${Unit}")
                    _fileUploadStatus.value = false
                }
                .onCompletion {
                    DebugLog.logDebug("file upload completion", it.toString())
                }
                .collect {
                    _fileUploadStatus.value = it.isSuccessful
                }
        }
    }
}
