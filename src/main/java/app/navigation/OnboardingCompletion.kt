/*
 * Finishes onboarding from a cached JSON config by writing district, microlocation, state and
 * language into preferences, saving locale settings, and sending an onboarding_complete event.
 * completeOnboarding reads the shared onboardingConfig field and clears it only at the end.
 * Because the whole body is wrapped in runCatching, any exception stops the sequence silently.
 * Preferences written before the failure stay saved, and the cache is kept.
 */
package app.navigation

import android.content.Context
import app.analytics2.AnalyticsEventBuilder
import dagger.hilt.android.EntryPointAccessors
import analytics.AnalyticsEventsTracker
import app.location.LocationResult
import app.location.MicroLocationResult
import app.media.DeviceInfoUtils
import app.media.WorkerScheduler
import app.setup.LocaleUtils
import app.tracking.TrackingClient
import com.google.gson.Gson
import deeplink.RemoteConfigHelper
import get.lokal.localnews.aaa_new.application.LokalApplication
import get.lokal.localnews.notification.UnReadNotificationsWorker
import lokal.libraries.common.ui.activities.BaseActivity
import lokal.libraries.common.utils.PrefUtils
import org.json.JSONObject

object OnboardingCompletion {

    private val gson: Gson = Gson()
    /**
     * Shared config read by completeOnboarding and reported by hasCachedConfig; clearCache is the
     * only code shown that writes it.
     */
    private var onboardingConfig: JSONObject? = null

    interface OnboardingHost {
        val session: RemoteConfigHelper?
    }

    private fun resolveHost(context: Context): OnboardingHost? {
        return EntryPointAccessors.fromApplication(context, OnboardingHost::class.java)
    }

    private fun clearCache() {
        onboardingConfig = null
    }

    fun hasCachedConfig(): Boolean {
        return onboardingConfig != null
    }

    fun completeOnboarding(trackingClient: TrackingClient) {
        runCatching {
            val context = LokalApplication.instance
            val microData: MicroLocationResult? = gson.fromJson(onboardingConfig?.optJSONObject("microlocation")?.toString(), MicroLocationResult::class.java)
            // A missing config or missing "location" object passes null to Gson, which returns
            // null, so the method returns before writing anything.
            val locationResult: LocationResult = gson.fromJson(onboardingConfig?.optJSONObject("location")?.toString(), LocationResult::class.java) ?: return
            // A location without a state also ends here, so the later stateData null check always
            // passes.
            if (locationResult.state == null) return

            PrefUtils.putStringSet(context, "location", listOfNotNull(locationResult.districtName))
            PrefUtils.putStringSet(context, "location_id", listOf(locationResult.districtId.toString()))
            PrefUtils.putStringSet(context, "location_english", listOfNotNull(locationResult.districtNameEnglish))
            // With no microlocation data the id counts as 0, and only positive ids are stored as
            // the selected constituency.
            val microLocationId = if (microData != null) microData.microLocationId else 0
            if (microLocationId > 0) {
                PrefUtils.putString(context, "selected_constituency", microData!!.microLocationName)
                PrefUtils.putInt(context, "selected_constituency_id", microData.microLocationId)
            }
            val stateData = locationResult.state
            if (stateData != null) {
                // first() throws on an empty locales list; runCatching swallows the exception, so
                // the district values already saved stay while the rest is skipped.
                PrefUtils.putString(context, "selected_language", stateData.locales.first())
                PrefUtils.putString(context, "prev_selected_language", stateData.locales.first())
                PrefUtils.putString(context, "selected_location_state", stateData.stateName)
                PrefUtils.putInt(context, "selected_location_state_id", stateData.stateId)
                PrefUtils.putString(context, "selected_location_state_english", stateData.stateNameEnglish)
            }

            PrefUtils.putBoolean(context, "is_reinstall_user", true)

            Logger.recordAppLaunch(context)

            val onboardingCompleted = PrefUtils.getBooleanOrDefault(context, "is_reinstall_user", false)

            val trackersManager = AnalyticsEventsTracker()
            val userId = DeviceInfoUtils.getLocationId(context)
            val preferredLocale = onboardingConfig?.optString("preferred_locale")
            LocaleUtils.saveLocationPreferences(
                context!!, locationResult.state, locationResult, microData,
                preferredLocale
            )

            trackingClient.associateLocAndLang2()

            resolveHost(context)?.session?.initFirebaseLocaleConfig2()

            BaseActivity.configApplied = true

            // A location id that is not numeric is sent as -1; a null id throws and is swallowed
            // before the event is sent.
            val tracker = AnalyticsEventBuilder()
                .setLocationId(userId!!.toIntOrNull() ?: -1)
                .setMicrolocationId(PrefUtils.getInt(context, "selected_constituency_id"))
                .putString("reinstall", if (onboardingCompleted) "yes" else "no")
            trackersManager.trackEvent("onboarding_complete", tracker.bundle)

            // Clearing the cache only after every step succeeds makes hasCachedConfig report false
            // only for a completed run.
            clearCache()

            WorkerScheduler.schedule(context, UnReadNotificationsWorker::class.java, 60, 3600)
        }
    }
}
