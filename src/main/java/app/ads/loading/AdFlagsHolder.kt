/*
 * Keeps mutable ad-related flags and a load-attempt counter in one process-wide singleton object.
 */
package app.ads.loading

object AdFlagsHolder {
    var isAdShowing: Boolean = false
    var isAdLoaded: Boolean = false
    var loadAttempts: Int = 0
    var consentGiven: Boolean = false
    var adFailed: Boolean = false
    var isFromSplash: Boolean = false
    private var lastAdStatus: Int = -1

}
