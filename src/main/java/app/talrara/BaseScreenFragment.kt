/*
 * Reports dialog visibility to an activity-scoped view model: true while the fragment is resumed
 * and false once it is paused, so other parts of the activity can read it.
 */
package app.talrara

import androidx.fragment.app.activityViewModels
import lokal.libraries.common.viewmodel.ScreenStateViewModel

open class BaseScreenFragment : HiltBottomSheetFragment() {
    val screenStateViewModel: ScreenStateViewModel by activityViewModels()

    override fun onPause() {
        super.onPause()
        screenStateViewModel.setDialogVisibility(false)
    }

    override fun onResume() {
        super.onResume()
        screenStateViewModel.setDialogVisibility(true)

    }
}
