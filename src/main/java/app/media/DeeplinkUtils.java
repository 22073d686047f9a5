/*
 * Builds share and Play Store links by adding utm tracking query parameters, and recognizes share
 * links by fragments of their path. The constituency parameter comes from getConstituencyUtmParam,
 * which reads the stored selected constituency id. It is joined into both the content link and the
 * Play Store referrer. Every method logs its result through DebugLog and keeps no state of its
 * own.
 */
package app.media;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import lokal.libraries.common.utils.PrefUtils;

public class DeeplinkUtils {

  /**
   * Appends utm_source, utm_user, utm_ad and utm_time query parameters to the link.
   *
   * @return link with utm params
   */

  public static String buildAdsDeeplink(String link, String utmSource, String userId, int advertId, String shareTime) {
    // Uri.Builder percent-encodes each value, so a userId or shareTime containing spaces or
    // ampersands stays inside its own parameter; advertId is written as decimal text.
    String result = Uri.parse(link).buildUpon()
        .appendQueryParameter("utm_source", "Sample App")
        .appendQueryParameter("utm_user", userId)
        .appendQueryParameter("utm_ad", String.valueOf(advertId))
        .appendQueryParameter("utm_time", shareTime)
        .toString();
    DebugLog.log("debug_app : DeeplinkUtils", "getDeeplinkForAds : " + result);
    return result;
  }

  /**
   * Appends the utm params and the selected constituency to the link.
   */
  public static String buildContentDeeplink(Context context, String link, String utmParams) {
    // Joined by plain string concatenation without encoding: for link L, utmParams "utm_source=s"
    // and stored id 12 the result is "L?utm_source=s&utm_constituency_id=12", so utmParams must
    // already be in key=value form.
    String result = link + "?" + utmParams + "&" + getConstituencyUtmParam(context).replace("?", "");
    DebugLog.log("debug_app : DeeplinkUtils",
        "getDeeplinkForContent() called with: context = [" + context + "], link = [" + result + "], utmParams = ["
            + utmParams + "]");
    return result;
  }

  /**
   * @param playStoreLink : base link for play store
   * @param content : Content deeplink which should be included with referrer param
   * @return play store link with the referrer param
   */
  public static String buildPlayStoreLinkWithReferrer(Context context, String playStoreLink, String content) {
    // The content link is rebuilt with its scheme replaced by "lokal" and then placed whole,
    // percent-encoded, in the referrer parameter, so its own query stays inside that single value.
    String result = Uri.parse(playStoreLink).buildUpon()
        .appendQueryParameter("referrer", Uri.parse(content).buildUpon().scheme("lokal").toString())
        .toString();
    DebugLog.log("debug_app : DeeplinkUtils",
        "getDeeplinkForPlayStore() called with: context = [" + context + "], link = [" + result + "], contentLink = ["
            + content + "]");
    DebugLog.log("debug_app : DeeplinkUtils", "getDeeplinkForPlayStore : " + result);
    return result;
  }

  /***
   * @param playStoreLink playStore base link
   * @param utmParams utm params to put in the referrer
   * @return playStore link with the utm params and constituency included in referrer param
   */
  public static String buildPlayStoreLinkWithUtm(Context context, String playStoreLink, String utmParams) {
    // The referrer is built as raw text first; appendQueryParameter then encodes its '&' and '='
    // so both parts travel as one value, e.g. referrer=utm_source%3Ds%26utm_constituency_id%3D12.
    String referrer = utmParams + "&" + getConstituencyUtmParam(context).replace("?", "");
    String result = Uri.parse(playStoreLink).buildUpon().appendQueryParameter("referrer", referrer).toString();
    DebugLog.log("debug_app : DeeplinkUtils",
        "getDeeplinkForPlayStore() called with: context = [" + context + "], playStoreLink = [" + result
            + "], utmParams = [" + utmParams + "]");
    return result;
  }

  /**
   * A builder holding only a query parameter renders as "?utm_constituency_id=N", and the final
   * replace strips the '?'. With -1 as the default handed to PrefUtils.getInt, an unset selection
   * gives "utm_constituency_id=-1".
   */
  public static String getConstituencyUtmParam(Context context) {
    final Uri uri =
        new Uri.Builder()
            .appendQueryParameter("utm_constituency_id",
                PrefUtils.getInt(context, "selected_constituency_id", -1) + "")
            .build();

    DebugLog.log("debug_app : DeeplinkUtils",
        "getDeeplinkUri() called with: context = [" + context + "], final result = [" + uri.toString() + "]");

    return uri.toString().replace("?", "");
  }

  /**
   * A null or empty string yields false before the substring test; the test is a plain contains,
   * so the fragment may appear anywhere in the string, query included.
   */
  public static boolean isRealEstateUri(String shareUri) {
    if (TextUtils.isEmpty(shareUri)) return false;
    boolean result = shareUri.contains("/share/real_estate/");
    DebugLog.log("debug_app : DeeplinkUtils", "isRealStateUri: " + result);
    return result;
  }

  public static boolean isClassifiedUri(String shareUri) {
    if (TextUtils.isEmpty(shareUri)) return false;

    boolean result = shareUri.contains("/share/classifieds/");
    DebugLog.log("debug_app : DeeplinkUtils", "isClassifiedUri: " + result);
    return result;
  }

  /**
   * Only links whose path holds the articles segment under business_listings match, not the bare
   * listing path.
   */
  public static boolean isBusinessListingUri(String shareUri) {
    if (TextUtils.isEmpty(shareUri)) return false;

    boolean result = shareUri.contains("/share/business_listings/articles/");
    DebugLog.log("debug_app : DeeplinkUtils", "isBusinessListingUri: " + result);
    return result;
  }

  public static boolean isBuyAndSellUri(String shareUri) {
    if (TextUtils.isEmpty(shareUri)) return false;

    boolean result = shareUri.contains("/share/buy_and_sell/articles/");
    DebugLog.log("debug_app : DeeplinkUtils", "isBuyAndSellUri: " + result);
    return result;
  }

}
