/*
 * Keeps a typed LokalApplication reference beside the generic one from AndroidViewModel, and holds
 * no other state.
 */
package get.lokal.localnews.aaa_new.viewmodel

import androidx.lifecycle.AndroidViewModel
import get.lokal.localnews.aaa_new.application.LokalApplication

class UnifiedFeedSwipeViewModel(
    application: LokalApplication
) : AndroidViewModel(application) {

    private val lokalApplication: LokalApplication = application
}
