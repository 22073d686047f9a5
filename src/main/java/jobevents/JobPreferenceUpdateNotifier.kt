/*
 * Announces that the user's job preferences were saved, so screens showing them can reload.
 */
package jobevents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object JobPreferenceUpdateNotifier {
    private val updated = MutableLiveData<Long>()
    val updates: LiveData<Long> get() = updated

    fun notifyUpdated() {
        updated.postValue(System.currentTimeMillis())
    }
}
