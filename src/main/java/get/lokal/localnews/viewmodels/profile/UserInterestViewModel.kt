/*
 * Drives interest loading and saving through three Unit trigger LiveData fields. Setting a trigger
 * makes switchMap call the matching repository method and switch to its new LiveData. The mutable
 * userId, selectedInterestIDs and extraText properties are read only when a trigger fires, so
 * callers set them before calling the load or update methods. Status and data are split out of
 * each Resource into separate LiveData for observers. Nothing reaches the repository until a
 * derived LiveData is observed.
 */
package get.lokal.localnews.viewmodels.profile

import androidx.lifecycle.switchMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.interests.InterestUpdate
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.user.UserInterestOption
import okhttp3.ResponseBody
import javax.inject.Inject

class UserInterestViewModel @Inject constructor(userInterestRepository: UserInterestRepository) : ViewModel() {
    private val interestListLoadTrigger: MutableLiveData<Unit> = MutableLiveData()
    private val interestListResponse: LiveData<Resource<InterestUpdate?>> =
        interestListLoadTrigger.switchMap { input: Unit -> userInterestRepository.getUserInterestList() }
    /**
     * Each Resource is mapped to a one-value MutableLiveData, so observers see the status of the
     * latest Resource only.
     */
    val interestListLoadStatus: LiveData<ApiCallStatus> = interestListResponse.switchMap { ioData: Resource<InterestUpdate?> -> MutableLiveData(ioData.status) }
    val interestListResponseObject: LiveData<InterestUpdate?> = interestListResponse.switchMap { ioData: Resource<InterestUpdate?> -> MutableLiveData(ioData.data) }

    private val updateUserInterestTrigger: MutableLiveData<Unit> = MutableLiveData()
    /**
     * This runs when the trigger fires, not at construction. The !! relies on updateUserInterest
     * having already rejected a null or empty list.
     */
    private val updateInterestResponse: LiveData<Resource<ResponseBody?>?> =
        updateUserInterestTrigger.switchMap { input: Unit ->
            userInterestRepository.updateUserInterest(
                userId ?: -1, selectedInterestIDs!!, extraText
            )
        }
    /**
     * The !! requires the repository LiveData never to emit a null Resource; a null value here
     * throws.
     */
    val updateInterestLoadStatus: LiveData<ApiCallStatus> = updateInterestResponse.switchMap { ioData: Resource<ResponseBody?>? -> MutableLiveData(ioData!!.status) }

    private val selectedinterestLoadTrigger: MutableLiveData<Unit> = MutableLiveData()
    private val selectedUserInterestResponse: LiveData<Resource<List<UserInterestOption?>>> =
        selectedinterestLoadTrigger.switchMap { input: Unit ->
            userInterestRepository.getSelectedUserInterestList(
                userId ?: -1
            )
        }
    val selectedUserInterestResponseObject: LiveData<List<UserInterestOption?>?> =
        selectedUserInterestResponse.switchMap { ioData: Resource<List<UserInterestOption?>> -> MutableLiveData(ioData.data) }

    var selectedInterestIDs: List<Int>? = null
    var extraText: String? = null
    var bottomSheetSource: String = SOURCE_PROFILE_SETTINGS
    /**
     * Null and -1 both mean no user, because every check and request in this class maps null to
     * -1.
     */
    var userId: Int? = -1

    /**
     * This returns silently while userId is unset, so set userId before calling it.
     */
    fun loadSelectedUserInterest() {
        if ((userId ?: -1) == -1) {
            return
        }
        selectedinterestLoadTrigger.setValue(Unit)
    }

    fun loadUserInterestList() {
        interestListLoadTrigger.setValue(Unit)
    }

    /**
     * For example, userId 42 with an empty list sends no request, while 42 with [3, 7] fires the
     * trigger, and the repository receives 42, [3, 7] and the current extraText.
     */
    fun updateUserInterest() {
        if ((userId ?: -1) == -1) {
            return
        }
        if (selectedInterestIDs == null || selectedInterestIDs!!.isEmpty()) {
            return
        }
        updateUserInterestTrigger.setValue(Unit)
    }

    companion object {

        const val SOURCE_PROFILE_SETTINGS = "profile_settings"
    }
}
