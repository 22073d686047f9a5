/*
 * ViewModel holding one MutableLiveData stream of ActionEvent values, created only on first
 * access.
 */
package get.lokal.localnews.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ads.loading.ActionEvent

class SubmissionGuidelineViewModel : ViewModel() {

    val clickActionEventStream by lazy { MutableLiveData<ActionEvent>() }
}
