/*
 * Builds an analytics bundle for an incoming deep link. When a Uri is present, its path, utm_*
 * query parameters and referral_code are layered onto the extras through AnalyticsEventBuilder.
 * Otherwise the extras are returned as given.
 */
package app.media

import app.analytics2.AnalyticsEventBuilder
import android.net.Uri
import android.os.Bundle
import com.google.firebase.crashlytics.FirebaseCrashlytics

class UtmTracker {
    companion object {
        fun extractUtm(extras: Bundle?, data: Uri?): Bundle? {
            // Starting from extras means a null Uri, or a failure anywhere in the builder chain,
            // returns the original bundle, which may itself be null.
            var eventRef = extras

            try {
                if (data != null) {
                    eventRef = AnalyticsEventBuilder()
                        .fromBundle(extras)
                        .setPath(data.path)
                        .setUtmLanguage(data.getQueryParameter("utm_language"))
                        .setUtmDistrict(data.getQueryParameter("utm_district"))
                        .setUtmDistrictId(data.getQueryParameter("utm_district_id"))
                        .setUtmState(data.getQueryParameter("utm_state"))
                        .setUtmStateId(data.getQueryParameter("utm_state_id"))
                        .setUtmCampaign(data.getQueryParameter("utm_campaign"))
                        .setUtmContent(data.getQueryParameter("utm_content"))
                        .setUtmMedium(data.getQueryParameter("utm_medium"))
                        .setUtmSource(data.getQueryParameter("utm_source"))
                        .setReferralCode(data.getQueryParameter("referral_code"))
                        .build()
                }
            } catch (exception: Exception) {
                // eventRef is reassigned only after build succeeds, so after a recorded failure
                // the caller still gets the unmodified extras.
                FirebaseCrashlytics.getInstance().recordException(exception)
            }

            return eventRef
        }
    }
}
