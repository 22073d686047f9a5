/*
 * Holds the state of a job-seeker preference screen. Trigger LiveData fields start repository
 * requests through switchMap chains, and each resulting Resource is split into separate status and
 * data LiveData for the UI. Setter methods copy single fields of a loaded JobPreferenceModel into
 * their own LiveData. File upload collects a repository flow in viewModelScope and reduces it to a
 * Boolean. LiveData transformations run only while observed, so a trigger has no effect until its
 * derived status or data LiveData has an active observer.
 */
package lokal.feature.jobs.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.jobs.repository.JobPreferenceRepository
import app.media.AppInfoUtils
import app.media.DebugLog
import app.media.StorageItem as FileDetails
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import lokal.feature.jobs.datamodels.jobSeeker.JobRolesModel
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.ContentData
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.ContentTextData
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobPreferenceModel
import lokal.libraries.common.utils.PrefUtils
import belrinex.JobPreferenceUserCreatedModel as JobPreferenceSaveRequest
import app.analytics4.SeekerPreferenceStatus
import app.jobseeker.SeekerPreferenceManager
import java.io.File
import javax.inject.Inject

/**
 * The Application is kept to read the lokal id and stored preferences without holding an Activity.
 */
class JobPreferenceViewModel @Inject constructor(private val application: Application, private val jobRepository: JobPreferenceRepository) : ViewModel() {

    // Get seeker job roles from api
    private val jobSeekerRolesTrigger = MutableLiveData<String>()

    // Get previous job preference from api
    private val jobPreferenceTrigger = MutableLiveData<Unit>()

    // Received previous job preference from api
    private val _jobPreferenceResponse = jobPreferenceTrigger.switchMap {
        // Each value set on the trigger, even the same Unit again, swaps in a fresh repository
        // LiveData, and switchMap stops observing the previous one, so only the newest request
        // reaches observers.
        jobRepository.getJobPreferences()
    }

    // Received job roles from api
    private val _jobPreferenceRolesResponse = jobSeekerRolesTrigger.switchMap { role ->
        jobRepository.getJobRoles(role)
    }

    // Received job preference status
    val jobPreferenceLoadStatus = _jobPreferenceResponse.switchMap { liveData ->
        MutableLiveData(liveData.status)
    }

    // Received previous job preference from api
    val jobPreferenceResponse = _jobPreferenceResponse.switchMap { liveData ->
        MutableLiveData(liveData.data)
    }

    // Received seeker job roles status from api
    val jobRolesLoadStatus = _jobPreferenceRolesResponse.switchMap { liveData ->
        MutableLiveData(liveData.status)
    }

    // Received job roles from api
    val jobRolesResponse = _jobPreferenceRolesResponse.switchMap { liveData ->
        MutableLiveData(liveData.data)
    }

    // Trigger for saving or update job preference to api
    private val saveOrUpdateJobPreferenceTrigger = MutableLiveData<JobPreferenceSaveRequest?>()

    // Response of save or update job preference from api
    private val _saveOrUpdateJobPreferenceResponse = saveOrUpdateJobPreferenceTrigger.switchMap { req ->
        req?.updateUser?.let {
            // A true updateUser updates the preference under the device's lokal id, and a false
            // one saves a new one. A null request or null updateUser makes no repository call and
            // yields a loading Resource, so status observers see loading.
            if (it) jobRepository.updateJobPreferences(AppInfoUtils.getLokalId(application), req)
            else jobRepository.saveJobPreferences(req)
        } ?: MutableLiveData(Resource.loading())
    }

    // Received save or update job preference status
    val saveJobPreferenceStatus = _saveOrUpdateJobPreferenceResponse.switchMap { liveData ->
        MutableLiveData(liveData.status)
    }

    // Received save or update job preference response from api
    val saveJobPreferenceResponse = _saveOrUpdateJobPreferenceResponse.switchMap { liveData ->
        MutableLiveData(liveData.data)
    }

    /**
     * Like the fields below, this is written through postValue by its setter, so it may be set
     * from any thread.
     */
    private var _jobUserSpecialization = MutableLiveData<ContentTextData?>()
    val jobUserSpecialization: LiveData<ContentTextData?> = _jobUserSpecialization

    private var _jobPastEmployer = MutableLiveData<ContentTextData?>()
    val jobPastEmployer: LiveData<ContentTextData?> = _jobPastEmployer

    private var _jobDesignation = MutableLiveData<ContentTextData?>()
    val jobDesignation: LiveData<ContentTextData?> = _jobDesignation

    private var _jobUserSalary = MutableLiveData<ContentData?>()
    val jobUserSalary: LiveData<ContentData?> = _jobUserSalary

    private var _userName = MutableLiveData<String>()
    val userName: LiveData<String> = _userName

    private var _userNumber = MutableLiveData<String>()
    val userNumber: LiveData<String> = _userNumber

    /**
     * Written only by uploadFile: true or false from the response, or false when the upload flow
     * throws.
     */
    internal val _fileUploadStatus = MutableLiveData<Boolean>()
    val fileUploadStatus: LiveData<Boolean>
        get() = _fileUploadStatus

    /**
     * A null name is ignored, so observers keep the last roles result.
     */
    fun getSeekerJobRoles(name: String?) {
        name?.let { jobSeekerRolesTrigger.value = it }
    }

    fun getUserJobPreference() {
        jobPreferenceTrigger.value = Unit
    }

    fun saveOrUpdateJobPreference(request: JobPreferenceSaveRequest?) {
        saveOrUpdateJobPreferenceTrigger.value = request
    }

    /**
     * Writes only when the status differs, so afterwards the manager's status is NOT_FETCHED_YET
     * in every case.
     */
    fun setSeekerStatusToNotFetched() {
        if (SeekerPreferenceManager.fetchStatus != SeekerPreferenceStatus.NOT_FETCHED_YET)
            SeekerPreferenceManager.fetchStatus = SeekerPreferenceStatus.NOT_FETCHED_YET
    }

    /**
     * A null model posts null, which clears the field for observers. If several posts happen
     * before dispatch, only the last is delivered.
     */
    fun setUserDesignation(data: JobPreferenceModel?) {
        _jobDesignation.postValue(data?.recentDesignation)
    }

    fun setUserName(data: JobPreferenceModel) {
        // Uses setValue, so this must run on the main thread. A null or empty title falls back to
        // the stored "name" preference, defaulting to "". For example, a title of "" with a stored
        // name of "Ravi" yields "Ravi".
        _userName.value = when {
            data.userName?.title.isNullOrEmpty() ->
                PrefUtils.getString(application, "name", "")
            else ->
                data.userName?.title.orEmpty()
        }
    }

    fun setUserNumber(data: JobPreferenceModel) {
        // Same fallback as the user name, reading the stored "phonenumber" preference instead.
        _userNumber.value = when {
            data.userNumber?.title.isNullOrEmpty() ->
                PrefUtils.getString(application, "phonenumber", "")
            else ->
                data.userNumber?.title.orEmpty()
        }
    }

    fun setUserPastEmployer(data: JobPreferenceModel?) {
        _jobPastEmployer.postValue(data?.pastEmployer)
    }

    fun setUserSalaryRange(data: JobPreferenceModel?) {
        _jobUserSalary.postValue(data?.salary)
    }

    fun setUserSpecialization(data: JobPreferenceModel?) {
        _jobUserSpecialization.postValue(data?.specialization)
    }

    fun uploadFile(file: File?, docType: String?, fileDetails: FileDetails) {
        viewModelScope.launch {
            // A null docType is sent as an empty string. The job is cancelled when the ViewModel
            // is cleared.
            jobRepository.uploadJobSeekerFile(file, fileDetails, docType.orEmpty(), AppInfoUtils.getLokalId(application))
                .onStart {
                    DebugLog.log("file upload start", "onStart")
                }.catch {
                    // catch handles only errors thrown upstream of it, not errors inside the
                    // collect block below.
                    it.printStackTrace()
                    DebugLog.log("file upload  catch", Unit.toString())
                    _fileUploadStatus.value = false
                }.onCompletion {
                    // Runs after both normal completion and an error handled by catch.
                    DebugLog.log("file upload completed", Unit.toString())
                }.collect {
                    // Each emitted response overwrites the status, so with several emissions the
                    // last one decides. setValue is used here because viewModelScope runs on the
                    // main dispatcher.
                    _fileUploadStatus.value = it.isSuccessful
                }
        }
    }
}
