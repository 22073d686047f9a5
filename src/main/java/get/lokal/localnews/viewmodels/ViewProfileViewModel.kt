package get.lokal.localnews.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobSeekerEditPreferenceModel
import app.jobs.repository.EditPreferenceRepository
import javax.inject.Inject

/**
 * ViewModel class for the view Profile screen.
 */
class ViewProfileViewModel @Inject constructor(private val viewProfileRepository: EditPreferenceRepository) :
    ViewModel() {

    private val profileTrigger = MutableLiveData<Int>()

    private val _profileResponse = profileTrigger.switchMap { profileId ->
        viewProfileRepository.getEditPreferences(profileId)
    }

    /**
     * Defines API call status for fetching user job preference data via LiveData
     */
    val profileLoadStatus = _profileResponse.switchMap { res ->
        val liveData = MutableLiveData<ApiCallStatus>(res.status)
        liveData
    }

    /**
     * Defines data from fetching user job preference API via LiveData
     */
    val profileResponse = _profileResponse.switchMap { res ->
        val liveData = MutableLiveData<JobSeekerEditPreferenceModel>(res.data)
        liveData
    }

    /**
     * Fetches job preference data
     */
    fun getUserJobPreference(id: Int) {
        profileTrigger.postValue(id)
    }
}
