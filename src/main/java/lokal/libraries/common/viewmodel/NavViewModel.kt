package lokal.libraries.common.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds whether a screen's bottom navigation shows (a View visibility constant).
 */
class NavViewModel : ViewModel() {
    private val bottomNavVisibility = MutableLiveData<Int>()

    fun getBottomNavVisibility(): LiveData<Int> = bottomNavVisibility

    fun setBottomNavVisibility(visibility: Int) {
        bottomNavVisibility.value = visibility
    }
}
