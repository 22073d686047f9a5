/*
 * Carries a ShareOrigin chosen in an options sheet. setOptionClickEvent posts into a private
 * LiveData, and observers subscribe to optionClickTypeStream, which toSingleClickEvent builds from
 * it.
 */
package lokal.libraries.common.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.feed.ShareOrigin

class OptionsBottomSheetClickViewModel : ViewModel() {

    private val optionClickType = MutableLiveData<ShareOrigin>()
    val optionClickTypeStream: LiveData<ShareOrigin> = optionClickType.toSingleClickEvent()

    fun setOptionClickEvent(clickType: ShareOrigin) {
        optionClickType.postValue(clickType)
    }

}
