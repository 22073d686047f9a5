package events

import app.jobseeker.JobPreferenceType

/**
 * Interface definition for a listener that handles item-related events.
 */
interface ItemEventListener {
    /**
     * Called when the item range is changed.
     */
    fun onRangeChanged(start: Int, end: Int, type: JobPreferenceType)

    /**
     * Called when an item is changed.
     */
    fun onItemChanged(position: Int, type: JobPreferenceType)
}
