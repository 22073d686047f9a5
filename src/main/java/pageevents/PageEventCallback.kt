package pageevents

/**
 * Receives the time spent per page from ViewPager2PageStateCallbackListener: on every page change,
 * and once when the session ends.
 */
interface PageEventCallback {
    fun onPageChanged(event: PageChangeEvent)

    fun onSessionEnded(event: PageChangeEvent)
}
