/*
 * Names the places an ad is shown. The placement key names the placement's object in the
 * remote ad configs and is logged with the ad events.
 */
package app.analytics4;

public enum AdsPlacementType {
  APP_OPEN_LAUNCH_ADS("app_open_launch_ads"),
  APP_OPEN_TRANSITION_ADS("app_open_transition_ads"),
  IN_APP_INTERSTITIAL_ADS("in_app_interstitial_ads"),
  SWIPE_IN_APP_INTERSTITIAL_ADS("swipe_in_app_interstitial_ads"),
  EXIT_INTERSTITIAL_ADS("exit_interstitial_ads"),
  CATEGORY_FEED("category_feed"),
  RECOMMENDATION_FEED("recommendation_feed");

  private final String placementKey;

  AdsPlacementType(String placementKey) {
    this.placementKey = placementKey;
  }

  public String getPlacementKey() {
    return placementKey;
  }
}
