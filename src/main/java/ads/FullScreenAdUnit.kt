/*
 * Names each interstitial and app-open ad unit slot and pairs it with a fixed snake_case string
 * key. The constants are grouped by network and placement, with numbered P variants and one backup
 * per interstitial group.
 */
package ads

/**
 * adUnitKey is the only data each constant holds; for most constants it equals the lowercased
 * name, but not for every one.
 */
enum class FullScreenAdUnit(val adUnitKey: String) {

  AD_MOB_IN_APP_INTERSTITIAL_AD_UNIT("ad_mob_in_app_interstitial_ad_unit"),
  AD_MOB_IN_APP_INTERSTITIAL_AD_UNIT_2("ad_mob_in_app_interstitial_ad_unit_2"),
  AD_MOB_IN_APP_INTERSTITIAL_AD_UNIT_3("ad_mob_in_app_interstitial_ad_unit_3"),

  AD_MANAGER_IN_APP_INTERSTITIAL_AD_UNIT_P1("ad_manager_in_app_interstitial_ad_unit_p1"),
  AD_MANAGER_IN_APP_INTERSTITIAL_AD_UNIT_P2("ad_manager_in_app_interstitial_ad_unit_p2"),
  AD_MANAGER_IN_APP_INTERSTITIAL_AD_UNIT_P3("ad_manager_in_app_interstitial_ad_unit_p3"),
  AD_MANAGER_IN_APP_INTERSTITIAL_AD_UNIT_P4("ad_manager_in_app_interstitial_ad_unit_p4"),

  ADMOB_IN_APP_INTERSTITIAL_AD_UNIT_BACKUP("admob_in_app_interstitial_ad_unit_backup"),

  AD_MANAGER_SWIPE_IN_APP_INTERSTITIAL_AD_UNIT_P1("ad_manager_swipe_in_app_interstitial_ad_unit_p1"),
  AD_MANAGER_SWIPE_IN_APP_INTERSTITIAL_AD_UNIT_P2("ad_manager_swipe_in_app_interstitial_ad_unit_p2"),
  AD_MANAGER_SWIPE_IN_APP_INTERSTITIAL_AD_UNIT_P3("ad_manager_swipe_in_app_interstitial_ad_unit_p3"),
  AD_MANAGER_SWIPE_IN_APP_INTERSTITIAL_AD_UNIT_P4("ad_manager_swipe_in_app_interstitial_ad_unit_p4"),

  /**
   * This key reads admob_in_app_swipe rather than the lowercased constant name, so a key built
   * from name() would not match this string.
   */
  ADMOB_SWIPE_IN_APP_INTERSTITIAL_AD_UNIT_BACKUP("admob_in_app_swipe_interstitial_ad_unit_backup"),

  APP_OPEN_LAUNCH_AD_UNIT_P1("app_open_launch_ad_unit_p1"),

  APP_OPEN_TRANSITION_AD_UNIT_P1("app_open_transition_ad_unit_p1"),
  APP_OPEN_TRANSITION_AD_UNIT_P2("app_open_transition_ad_unit_p2"),
  APP_OPEN_TRANSITION_AD_UNIT_P3("app_open_transition_ad_unit_p3"),
  APP_OPEN_TRANSITION_AD_UNIT_P4("app_open_transition_ad_unit_p4"),
  APP_OPEN_TRANSITION_AD_UNIT_P5("app_open_transition_ad_unit_p5"),

}
