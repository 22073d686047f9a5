/*
 * Activity-scoped view model shared by the report and feedback sheets. The thank-you sheet reports
 * here when it is dismissed, and the sheets opened beneath it close on the resulting event. The
 * event is delivered once, so a sheet opened later is not closed by an old dismissal.
 */
package app.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import lokal.libraries.common.viewmodel.toSingleClickEvent

class ListingViewModel : ViewModel() {

    private val dismissed = MutableLiveData<Boolean>()

    val dismissEvent: LiveData<Boolean> = dismissed.toSingleClickEvent()

    fun closeSheetEvent(): LiveData<Boolean> = dismissEvent

    fun onReportSheetDismissed() {
        dismissed.value = true
    }

    fun onNudgeReportDismissed() {
        dismissed.value = true
    }
}
