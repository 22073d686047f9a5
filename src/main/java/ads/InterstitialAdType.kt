/*
 * Names the three interstitial slots: on exit, in the app, and between swiped stories.
 */
package ads

enum class InterstitialAdType {
  EXIT,
  IN_APP,
  SWIPE_IN_APP,
}
