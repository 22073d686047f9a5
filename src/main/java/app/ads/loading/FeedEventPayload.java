/*
 * Carries one feed event to whoever handles it, optionally with a list of native ads or an
 * arbitrary payload object. The constructor that is called decides which of the two is filled: the
 * ads constructor leaves payload null, the payload constructor leaves ads null, and the event-only
 * constructor leaves both null. Readers get the event and the ads list through getters, so getAds
 * returns null for any event not built with a list.
 */
package app.ads.loading;

import java.util.List;

import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd;

public class FeedEventPayload {
    private List<AdMobNativeAd> ads;
    private FeedEvent event;
    private Object payload;

    /**
     * The names of the events that can travel in this object; the ads-loaded names are the ones a
     * caller would pair with an ads list.
     */
    public enum FeedEvent {
        REMOTE_CONFIG_SUCCESS,
        REMOTE_CONFIG_FAILURE,
        REMOTE_CONFIG_LOCALE_SUCCESS,
        ACTION_FETCH_REMOTE_CONFIG_ON_LANGUAGE_CHANGE,
        REMOTE_CONFIG_LOCALE_FAILURE,
        GROUP_CHAT_LOGIN_SUCCESS,
        GROUP_CHAT_LOGIN_FAILURE,
        SET_CURRENT_SCREEN,
        TAP_MUTE_BUTTON,
        MANUAL_PLAY,
        MANUAL_PAUSE,
        AUTOPLAY_STARTED,
        AUTOPLAY_STOPPED,
        KEYCODE_VOLUME_UP,
        CHANGE_CATEGORY,
        CATEGORY_ADMOB_ADS_LOADED,
        RECOMMENDATIONS_ADMOB_ADS_LOADED,
        CATEGORY_AD_MANAGER_ADS_LOADED,
        RECOMMENDATIONS_AD_MANAGER_ADS_LOADED,
        RECOMMENDATIONS_FULL_SCREEN_ADMOB_ADS_LOADED,
        RECOMMENDATIONS_FULL_SCREEN_AD_MANAGER_ADS_LOADED,
        SHOW_ERROR_SNACKBAR,
        LOADED_FROM_CACHE,
        PANEL_VISIBLE,
        TAKE_SCREENSHOT,
        EMPTY_BUTTON_CLICK,
        UNSUBSCRIBE_MICROLOCATION,
        SUBSCRIBE_MICROLOCATION,
        UPDATE_TAG,
        AD_CAMPAIGN_INFO_LOADED,
        ADJUST_DEEPLINK_LOADED,
        DOWNTIME_NOTIF_RECEIVED,
        AUTOPLAY_PAUSED,
        SWIPE_UP_NUDGE,
        RECOMMENDATION_AD_MANAGER_ADS_LOAD_FAILED,
        RELOAD,
        DISPLAYING_AD,
        DISMISSING_AD,
        TAKE_CATEGORY_SCREENSHOT_WITHOUT_PERMISSION,
        TAKE_CATEGORY_SCREENSHOT_WITH_PERMISSION,
        ACTION_NOTIFICATION_POPUP_DISMISS,
        ACTION_CONTINUE_BACK_PRESS,
        SUBMIT_BUTTON_CLICKED
    }

    public List<AdMobNativeAd> getAds() {
        return this.ads;
    }

    public FeedEvent getEvent() {
        return this.event;
    }

    /**
     * A static type of List<AdMobNativeAd> picks the next constructor instead of this one, and so
     * does a bare null argument, because Java prefers the more specific parameter type.
     */
    public FeedEventPayload(FeedEvent event2, Object payload2) {
        this.event = event2;
        this.payload = payload2;
    }

    public FeedEventPayload(FeedEvent event2, List<AdMobNativeAd> ads2) {
        this.event = event2;
        this.ads = ads2;
    }

    public FeedEventPayload(FeedEvent event2) {
        this.event = event2;
    }
}
