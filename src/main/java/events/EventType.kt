/*
 * Kinds of ad events the mediation SDK logs (an Event's "event_type"), as the names the logging
 * config's enabledAdEventTypes lists.
 */
package events

import com.google.gson.annotations.SerializedName

enum class EventType {
    @SerializedName("ad_request") AD_REQUEST,
    @SerializedName("ad_loaded") AD_LOADED,
    @SerializedName("ad_failed") AD_FAILED,
    @SerializedName("ad_impression") AD_IMPRESSION,
    @SerializedName("ad_clicks") AD_CLICKS
}
