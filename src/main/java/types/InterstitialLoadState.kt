/*
 * Where the exit interstitial stands: off, on with ad units to load, loaded, or failed.
 */
package types

enum class InterstitialLoadState {
    DISABLED,
    ENABLED,
    LOADED,
    FAILED,
}
