/*
 * Applies the tab typeface to the saved-jobs tab strip when the view tree finishes a layout pass.
 */
package get.lokal.localnews.classifiedservice.jobs

import android.view.ViewTreeObserver
import lokal.libraries.common.utils.ViewUtils

// Styles the tabs once, after the first layout pass.
class TabsLayoutListener(private val observer: ViewTreeObserver, private val activity: SavedJobsActivity): ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // The observer handed in dies once the tab strip is attached (its listeners move to the window's): the
        // listener is removed from the strip's live one. Removing a listener from a dead observer throws, hence the check.
        val observer = SavedJobsActivity.getBinding(activity).tabLayout.viewTreeObserver
        if (observer.isAlive) {
            observer.removeOnGlobalLayoutListener(this)
        }
        ViewUtils.applyTypefaceToTabs(activity, SavedJobsActivity.getBinding(activity).tabLayout)
    }

}
