/*
 * Runs account deletion and deletion-status requests on an injected dispatcher and reports the
 * results through two LiveData streams of Resource. requestAccountDelete posts loading and records
 * a delete-account state of 1 in AccountPrefs before calling the repository. It resets that state
 * to 0 on any failure, so the stored state stays 1 only after a successful response.
 * getAccountDeleteStatus reads the stored id and publishes the server's requestReceived flag. Both
 * launch in viewModelScope, so their work is cancelled when the ViewModel is cleared.
 */
package lokal.libraries.common.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.utils.PrefUtils
import app.ads.loading.DeleteAccountStatusResponse as AccountDeleteStatus
import prefs.AccountPrefs
import app.data.repo.AccountRepository
import app.data.model.DeleteAccountRequest
import retrofit2.Response
import javax.inject.Inject

class DeleteAccountViewModel @Inject constructor(
    private val deleteAccountRepo: AccountRepository,
    private val ioDispatcher: CoroutineDispatcher,
    val application: Application
) : ViewModel() {

    private val _deleteAccountResponse = MutableLiveData<Resource<Boolean?>>()
    val deleteAccountResponse: LiveData<Resource<Boolean?>>
        get() = _deleteAccountResponse

    private val _deleteAccountStatusResponse = MutableLiveData<Resource<Boolean>>()
    val deleteAccountStatusResponse: LiveData<Resource<Boolean>>
        get() = _deleteAccountStatusResponse

    fun requestAccountDelete(req: DeleteAccountRequest) {
        // postValue is used throughout because this body runs on ioDispatcher, not the main
        // thread.
        viewModelScope.launch(ioDispatcher) {
            _deleteAccountResponse.postValue(Resource.loading(null))
            AccountPrefs.setDeleteAccountState(application, 1)
            val response = try {
                deleteAccountRepo.requestAccountDelete2(req)
            } catch (e: Exception) {
                // Rethrowing cancellation lets viewModelScope cancel the coroutine instead of
                // recording a failed deletion and resetting the state.
                if (e is CancellationException) throw e
                AccountPrefs.setDeleteAccountState(application, 0)
                _deleteAccountResponse.postValue(Resource.error("", null))
                return@launch
            }
            if (response.isSuccessful || response.code() == 201) {
                _deleteAccountResponse.postValue(Resource.success(null))
            } else {
                AccountPrefs.setDeleteAccountState(application, 0)
                _deleteAccountResponse.postValue(Resource.error("", null))
            }
        }
    }

    fun getAccountDeleteStatus() {
        viewModelScope.launch(ioDispatcher) {
            // Falls back to "-1" when no id is stored, and that value is still sent to the
            // repository.
            val id: String = PrefUtils.getString(application, "lokal_id", "-1")
            val response: Response<AccountDeleteStatus> = deleteAccountRepo.getAccountDeleteStatus2(id)
            if (response.isSuccessful) {
                response.body()?.let {
                    _deleteAccountStatusResponse.postValue(Resource.success(it.requestReceived))
                } ?: _deleteAccountStatusResponse.postValue(Resource.error("", null))
            } else {
                _deleteAccountStatusResponse.postValue(Resource.error("", null))
            }
        }
    }
}
