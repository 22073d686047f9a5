/*
 * Builds ad analytics events and resolves ad unit ids. The three public log helpers all pass their
 * data to logEventInternal and fill the fields they lack with empty strings. logEventInternal adds
 * network info and a timestamp, then hands the built bundle to the shared analytics tracker under
 * the "ads" group. loadAdUnitId reads a JSON map from ad unit keys to ids, trying the copy stored
 * in preferences first and then a bundled asset.
 */
@file:JvmName("AdEventsKt")

package ads

import android.content.Context
import android.text.TextUtils
import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd
import lokal.libraries.common.utils.PrefUtils
import app.env.AppContext
import app.analytics2.AnalyticsEventBuilder
import org.json.JSONObject
import app.media.NetworkUtils
import analytics.AnalyticsEventsTracker

fun ignoreAdLoaded(ad: AdMobNativeAd?) {

}

/**
 * Forwards to logSourcedEvent with an empty label and category; ecpm, retryCount, adloadtime and
 * keyverticalname fill the position, priority, diff time and source slots.
 */
fun logEvent(context: Context?,eventType: String,adunit: String?,ecpm: Int,requestId: String,retryCount: Int,adloadtime: Long,keyverticalname: String,error:String? = null) {
    logSourcedEvent(context, eventType, "", "", adunit, ecpm, requestId, retryCount, adloadtime, keyverticalname, error);
}

fun logSourcedEvent(context: Context?,eventName: String,label: String?, category: String?, adUnitId:String?,position: Int,requestId: String,priority: Int,diffTime: Long,source: String,error:String? = null) {
    logEventInternal(context, eventName, label, category, adUnitId, position, requestId, priority, diffTime, source, "", error);
}

fun logTypedEvent(context: Context?,eventName: String,adUnitId: String?,position: Int,requestId: String,priority: Int,diffTime: Long,source: String, type: String, error:String? = null) {
    logEventInternal(context, eventName, "", "", adUnitId, position, requestId, priority, diffTime, source, type, error);
}

fun logEventInternal(context: Context?,eventName: String,label: String?,category: String?,adUnitId:String?,position: Int,requestId: String,priority: Int,diffTime: Long,source: String,type: String,error: String?) {
    // The network info needs a context, so without one the event is dropped silently.
    context ?: return
    val eventBuilder = AnalyticsEventBuilder()
    eventBuilder.setAdUnitId(adUnitId);
    eventBuilder.setRequestId(requestId);
    eventBuilder.addParam("ad_request_priority", priority.toString());
    eventBuilder.addParam("ad_unit_position", position.toString());
    eventBuilder.addParam("ad_event_diff_time", diffTime.toString());
    eventBuilder.setSource(source);
    eventBuilder.setTimestamp(System.currentTimeMillis().toString());
    eventBuilder.addParam("network_speed", NetworkUtils.getMobileNetworkGeneration(context));
    eventBuilder.addParam("network_type", NetworkUtils.getConnectionType(context));
    eventBuilder.setLabel(label);
    eventBuilder.setType(type);
    // Error and category are set only when non-empty, so null and "" leave them unset on the
    // builder.
    if (!error.isNullOrEmpty()) { eventBuilder.setExtra(error); }
    if (!category.isNullOrEmpty()) { eventBuilder.setCategory(category) }
    val eventBundle = eventBuilder.build()
    AnalyticsEventsTracker.getInstance().logEvent(eventName, "ads", eventBundle)
}

fun loadAdUnitId(adUnitType: FullScreenAdUnit): String {
    val context = AppContext.application
    var adUnitId = ""
    try {
        // Any failure here, such as no stored config, JSON that won't parse or no entry for the
        // key, is printed and leaves adUnitId empty.
        val adUnitConfigJson = PrefUtils.getString(context, "external_ad_units_config", "")
        val response = JSONObject(adUnitConfigJson)
        adUnitId = response.getString(adUnitType.adUnitKey)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // An empty result from the stored config, whether it was found or not, triggers the asset
    // lookup; if that also fails, an empty string is returned.
    if (TextUtils.isEmpty(adUnitId)) {
        try {
            val adUnitConfigJson = NetworkUtils.readAssetText(context, "external_ad_units_prod.json")
            val response = JSONObject(adUnitConfigJson)
            adUnitId = response.getString(adUnitType.adUnitKey)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
    return adUnitId
}
