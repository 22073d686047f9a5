/*
 * Holds screen-wide UI flags for an activity and its fragments. Some are plain boolean fields read
 * and written directly; others are LiveData for tab changes, dialog visibility and profile login
 * visibility.
 */
package lokal.libraries.common.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class ScreenStateViewModel(application: Application) : AndroidViewModel(application) {

    var isAnyFtueVisibleInActivity = false
    var isServiceViewMoreClicked = false
    var isActivityContainsNestedFragments = false
    var isAppShareNudgeVisible = false

    /**
     * Starts with Unit, so observers get an emission at once. Each notifyTabChanged sets Unit
     * again, which still notifies them.
     */
    private val _isTabChanged = MutableLiveData(Unit)
    val isTabChanged: LiveData<Unit> = _isTabChanged

    private val _isDialogVisible = MutableLiveData(false)
    val isDialogVisible: LiveData<Boolean> = _isDialogVisible

    private val _isProfileLoginVisible = MutableLiveData(false)
    val isProfileLoginVisible: LiveData<Boolean> = _isProfileLoginVisible.toSingleEvent()

    fun notifyTabChanged() {
        // Unlike postValue, setting value directly must happen on the main thread, and the same
        // holds for the two setters below.
        _isTabChanged.value = Unit
    }

    override fun onCleared() {
        super.onCleared()
        isAnyFtueVisibleInActivity = false
    }

    fun setDialogVisibility(show: Boolean) {
        _isDialogVisible.value = show
    }

    fun setProfileLoginVisibility(show: Boolean) {
        _isProfileLoginVisible.value = show
    }
}
