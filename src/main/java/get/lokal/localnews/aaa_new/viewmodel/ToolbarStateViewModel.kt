/*
 * Holds the application so that a toolbar collapse time can be read from preferences lazily, on
 * first access, defaulting to 10000.
 */
package get.lokal.localnews.aaa_new.viewmodel

import androidx.lifecycle.ViewModel
import get.lokal.localnews.aaa_new.application.LokalApplication
import lokal.libraries.common.utils.PrefUtils

class ToolbarStateViewModel(application: LokalApplication) : ViewModel() {
    private val lokalApplication: LokalApplication = application
    private val collapseTime = lazy {
        PrefUtils.getLong(
            lokalApplication,
            "toolbar_collapse_time",
            10000L
        )
    }
}
