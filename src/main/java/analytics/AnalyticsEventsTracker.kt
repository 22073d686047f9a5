/*
 * Turns the screens' analytics calls into event bundles and hands each one to the app's
 * TrackingClient, which adds the session params and fans it out to every active AnalyticsTool.
 * A bundle holds the caller's params plus "event_name", "category" and "screen_name" (the
 * caller's own values win). The tracker's label is the screen it reports for; the constructor
 * argument sets it and the screen setters replace it. Events posted before a TrackingClient has
 * attached itself are dropped.
 */
package analytics

import android.os.Bundle
import app.analytics2.AnalyticsEventBuilder
import app.media.DebugLog
import app.tracking.AnalyticsTool

class AnalyticsEventsTracker @JvmOverloads constructor(label: String? = null) {

    /**
     * The current screen label; post uses it as the fallback for both "screen_name" and "category"
     * when the caller passes neither.
     */
    private var screenName: String? = label
    /**
     * Changes only when the screen label actually changes; each event carries it as
     * "previous_screen_name" while it is not null.
     */
    private var previousScreenName: String? = null
    /**
     * Zero means no group; post adds it only while it is above zero.
     */
    private var group = 0

    /** The screen label that events default to. */
    val label: String?
        get() = screenName

    fun getScreenName(): String? = screenName

    /**
     * Returns the screen label, which is the same value post falls back to for an event's
     * category.
     */
    fun getTrackingCategory(): String? = screenName

    /**
     * Only a real change moves the old label into previousScreenName: "home" then "jobs" makes it
     * "home", and setting "jobs" again leaves it "home". Going from "home" to null also records
     * "home".
     */
    fun setScreenName(screenName: String?) {
        if (this.screenName != screenName) previousScreenName = this.screenName
        this.screenName = screenName
    }

    /**
     * setScreen, setCurrentScreen, logCurrentScreen and setSource all just replace the screen
     * label; setSource keeps no separate source value.
     */
    fun setScreen(screenName: String?) = setScreenName(screenName)

    fun setCurrentScreen(screenName: String?) = setScreenName(screenName)

    fun logCurrentScreen(screenName: String?) = setScreenName(screenName)

    fun setSource(source: String?) = setScreenName(source)

    /**
     * Overrides the recorded previous screen directly; the next real change of screen label
     * replaces it again.
     */
    fun setPreviousScreenName(previousScreenName: String?) {
        this.previousScreenName = previousScreenName
    }

    /** Tags every later event of this tracker with a content group; 0 or less clears it. */
    fun setGroup(group: Int) {
        this.group = group
    }

    /**
     * setNotificationGroup, setMaxBatchSize, setScreenId and updateScreen only set the group tag;
     * none of them sets a batch size, an id or a screen.
     */
    fun setNotificationGroup(group: Int) = setGroup(group)

    fun setMaxBatchSize(group: Int) = setGroup(group)

    fun setScreenId(group: Int) = setGroup(group)

    fun updateScreen(group: Int) = setGroup(group)

    // ---- screens: each one makes the screen current and reports a screen view ----

    fun trackScreen(screenName: String?) = screenView(screenName, null)

    /**
     * logScreen, logScreenStart, trackStart and trackOpened are the same as trackScreen: they make
     * the name current and post "screen_view" under category "screen".
     */
    fun logScreen(screenName: String?) = screenView(screenName, null)

    fun logScreenStart(screenName: String?) = screenView(screenName, null)

    fun trackStart(screenName: String?) = screenView(screenName, null)

    fun trackOpened(screenName: String?) = screenView(screenName, null)

    /**
     * This overload switches the current screen, while the three-argument trackScreenView below
     * leaves it alone and posts the given name as the event, under category "view".
     */
    @JvmOverloads
    fun trackScreenView(screenName: String?, bundle: Bundle? = null) = screenView(screenName, bundle)

    /** Reports the event [screenName] as a view of the screen [screenClass]. */
    fun trackScreenView(screenName: String, screenClass: String?, bundle: Bundle?) =
        post(screenName, CATEGORY_VIEW, screenClass, bundle)

    /**
     * Posts "screen_end" for the named screen without changing the current screen label.
     */
    fun logScreenEnd(screenName: String?) = post(EVENT_SCREEN_END, CATEGORY_SCREEN, screenName, null)

    /**
     * Unlike trackScreenView, the argument is the event name itself, and the screen label is only
     * the fallback for "screen_name".
     */
    @JvmOverloads
    fun logScreenView(eventName: String, bundle: Bundle? = null) = post(eventName, CATEGORY_VIEW, null, bundle)

    /**
     * Category "screen", with no screen-view side effect; the three-argument overload also fixes
     * "screen_name".
     */
    fun logScreenEvent(eventName: String, bundle: Bundle?) = post(eventName, CATEGORY_SCREEN, null, bundle)

    fun logScreenEvent(eventName: String, screenName: String?, bundle: Bundle?) =
        post(eventName, CATEGORY_SCREEN, screenName, bundle)

    /**
     * Category "action"; logDismissEvent, trackAction, trackActionEvent, trackUserEvent and
     * trackSubmitEvent post the same way.
     */
    fun logAction(eventName: String, bundle: Bundle?) = post(eventName, CATEGORY_ACTION, null, bundle)

    /**
     * With no category given, the event's category falls back to the screen label.
     */
    fun logCoreEvent(eventName: String, screenName: String?, bundle: Bundle?) = post(eventName, null, screenName, bundle)

    // ---- plain events ----

    @JvmOverloads
    fun trackEvent(eventName: String, eventProperties: Bundle? = null) = post(eventName, null, null, eventProperties)

    /**
     * A null category or screen name falls back to the screen label, so trackEvent("x", null,
     * null) gets the label as both its category and its screen.
     */
    fun trackEvent(eventAction: String, eventCategory: String?, bundle: Bundle?) =
        post(eventAction, eventCategory, null, bundle)

    fun trackEvent(eventAction: String, eventCategory: String?, screenName: String?, bundle: Bundle?) =
        post(eventAction, eventCategory, screenName, bundle)

    @JvmOverloads
    fun logEvent(eventName: String, attributes: Bundle? = null) = post(eventName, null, null, attributes)

    fun logEvent(eventName: String, category: String?, bundle: Bundle?) = post(eventName, category, null, bundle)

    fun logEvent(eventName: String, category: String?, screenName: String?, bundle: Bundle?) =
        post(eventName, category, screenName, bundle)

    /**
     * No bundle, so the event holds only the fields post fills in.
     */
    fun logSimpleEvent(eventName: String) = post(eventName, null, null, null)

    fun sendEvent(eventName: String) = post(eventName, null, null, null)

    fun logEventBundle(eventName: String, bundle: Bundle?) = post(eventName, null, null, bundle)

    fun logEventByName(eventName: String, bundle: Bundle?) = post(eventName, null, null, bundle)

    fun trackEventWithParams(eventName: String, bundle: Bundle?) = post(eventName, null, null, bundle)

    fun logEventWithCategory(eventName: String, category: String?, bundle: Bundle?) =
        post(eventName, category, null, bundle)

    fun trackEventWithCategory(eventName: String, category: String?, screenName: String?, bundle: Bundle?) =
        post(eventName, category, screenName, bundle)

    fun logCategoryEvent(eventName: String, category: String?, screenName: String?, bundle: Bundle?) =
        post(eventName, category, screenName, bundle)

    /**
     * Posts like any other event, with no WhatsApp-specific field.
     */
    fun logWhatsAppEvent(eventName: String, category: String?, screenName: String?, bundle: Bundle?) =
        post(eventName, category, screenName, bundle)

    fun logEventWithScreen(eventName: String, screenName: String?, bundle: Bundle?) =
        post(eventName, null, screenName, bundle)

    /**
     * No category of its own; the caller's category, or else the screen label, is used.
     */
    fun logNotificationEvent(eventName: String, category: String?, bundle: Bundle?) =
        post(eventName, category, null, bundle)

    fun trackNotification(eventName: String, category: String?, bundle: Bundle?) =
        post(eventName, category, null, bundle)

    fun trackAppOpen(eventName: String, category: String?, bundle: Bundle?) = post(eventName, category, null, bundle)

    /**
     * The session and system categories are used only by logSessionEvent and logSystemEvent.
     */
    fun logSessionEvent(eventName: String, bundle: Bundle?) = post(eventName, CATEGORY_SESSION, null, bundle)

    fun logSystemEvent(eventName: String, bundle: Bundle?) = post(eventName, CATEGORY_SYSTEM, null, bundle)

    fun logDismissEvent(eventName: String, bundle: Bundle?) = post(eventName, CATEGORY_ACTION, null, bundle)

    /**
     * Bare aliases of trackEvent, with the category left to the screen label.
     */
    fun track(eventName: String, bundle: Bundle?) = post(eventName, null, null, bundle)

    fun track(eventName: String, screenName: String?, bundle: Bundle?) = post(eventName, null, screenName, bundle)

    fun trackAction(eventName: String, bundle: Bundle?) = post(eventName, CATEGORY_ACTION, null, bundle)

    fun trackActionEvent(eventName: String, bundle: Bundle?) = post(eventName, CATEGORY_ACTION, null, bundle)

    fun trackActionEvent(eventName: String, screenName: String?, bundle: Bundle?) =
        post(eventName, CATEGORY_ACTION, screenName, bundle)

    fun trackUserEvent(eventName: String, bundle: Bundle?) = post(eventName, CATEGORY_ACTION, null, bundle)

    fun trackUxEvent(eventName: String, screenName: String?, bundle: Bundle?) =
        post(eventName, CATEGORY_ACTION, screenName, bundle)

    fun trackSubmitEvent(eventName: String, bundle: Bundle?) = post(eventName, CATEGORY_ACTION, null, bundle)

    fun trackScreenEvent(eventName: String, bundle: Bundle?) = post(eventName, CATEGORY_SCREEN, null, bundle)

    fun trackScreenEvent(eventName: String, screenName: String?, bundle: Bundle?) =
        post(eventName, CATEGORY_SCREEN, screenName, bundle)

    /**
     * The "error" category is set only here.
     */
    fun trackErrorEvent(eventName: String, screenName: String?, bundle: Bundle?) =
        post(eventName, CATEGORY_ERROR, screenName, bundle)

    /**
     * logShare, logShareEvent and trackShare are identical, all three posting under category
     * "share".
     */
    fun logShare(eventName: String, bundle: Bundle?) = post(eventName, CATEGORY_SHARE, null, bundle)

    fun logShareEvent(eventName: String, bundle: Bundle?) = post(eventName, CATEGORY_SHARE, null, bundle)

    fun trackShare(eventName: String, bundle: Bundle?) = post(eventName, CATEGORY_SHARE, null, bundle)

    /**
     * Sends the builder's bundle, so its params may still override the category set here.
     */
    fun trackConversion(eventName: String, builder: AnalyticsEventBuilder) =
        post(eventName, CATEGORY_CONVERSION, null, builder.bundle)

    // ---- taps ----

    @JvmOverloads
    fun trackTapEvent(event: String, bundle: Bundle? = null) = post(event, CATEGORY_TAP, null, bundle)

    /**
     * Every tap and click method below posts under category "tap"; trackClick and trackClickEvent
     * use the same category.
     */
    fun trackTapEvent(eventName: String, screenName: String?, bundle: Bundle?) =
        post(eventName, CATEGORY_TAP, screenName, bundle)

    fun trackTapEventWithBundle(eventName: String, bundle: Bundle?) = post(eventName, CATEGORY_TAP, null, bundle)

    fun trackScreenTapEvent(eventName: String, screenName: String?, bundle: Bundle?) =
        post(eventName, CATEGORY_TAP, screenName, bundle)

    @JvmOverloads
    fun logTapEvent(eventName: String, bundle: Bundle? = null) = post(eventName, CATEGORY_TAP, null, bundle)

    fun logTapEvent(eventName: String, screenName: String?, bundle: Bundle?) =
        post(eventName, CATEGORY_TAP, screenName, bundle)

    fun logTap(eventName: String) = post(eventName, CATEGORY_TAP, null, null)

    fun logButtonTap(eventName: String, bundle: Bundle?) = post(eventName, CATEGORY_TAP, null, bundle)

    fun trackTap(eventName: String, bundle: Bundle?) = post(eventName, CATEGORY_TAP, null, bundle)

    fun trackTap(eventName: String, builder: AnalyticsEventBuilder) =
        post(eventName, CATEGORY_TAP, null, builder.bundle)

    @JvmOverloads
    fun trackClick(eventName: String, bundle: Bundle? = null) = post(eventName, CATEGORY_TAP, null, bundle)

    fun trackClickEvent(eventName: String, screenName: String?, bundle: Bundle?) =
        post(eventName, CATEGORY_TAP, screenName, bundle)

    /**
     * The two scroll methods are identical.
     */
    fun trackScroll(eventName: String, bundle: Bundle?) = post(eventName, CATEGORY_SCROLL, null, bundle)

    fun trackScrollEvent(eventName: String, bundle: Bundle?) = post(eventName, CATEGORY_SCROLL, null, bundle)

    // ---- views ----

    @JvmOverloads
    fun logViewEvent(eventName: String, bundle: Bundle? = null) = post(eventName, CATEGORY_VIEW, null, bundle)

    /**
     * Impressions, like views, post under category "view".
     */
    fun logViewEvent(eventName: String, screenName: String?, bundle: Bundle?) = post(eventName, CATEGORY_VIEW, screenName, bundle)

    fun trackViewEvent(event: String, bundle: Bundle?) = post(event, CATEGORY_VIEW, null, bundle)

    fun trackViewEvent(eventName: String, screenName: String?, bundle: Bundle?) =
        post(eventName, CATEGORY_VIEW, screenName, bundle)

    fun trackView(eventName: String, bundle: Bundle?) = post(eventName, CATEGORY_VIEW, null, bundle)

    /**
     * Takes the params from the builder's bundle.
     */
    fun trackView(eventName: String, builder: AnalyticsEventBuilder) =
        post(eventName, CATEGORY_VIEW, null, builder.bundle)

    fun trackView(eventName: String, screenName: String?, bundle: Bundle?) =
        post(eventName, CATEGORY_VIEW, screenName, bundle)

    fun trackViewedEvent(eventName: String, bundle: Bundle?) = post(eventName, CATEGORY_VIEW, null, bundle)

    fun trackImpression(eventName: String, bundle: Bundle?) = post(eventName, CATEGORY_VIEW, null, bundle)

    fun trackImpressionEvent(eventName: String, screenName: String?, bundle: Bundle?) =
        post(eventName, CATEGORY_VIEW, screenName, bundle)

    /**
     * The label is set before posting, so "previous_screen_name" names the screen just left:
     * current "home", then trackScreen("jobs") posts screen "jobs" with previous "home". A null
     * name clears the label, and the event then has no "screen_name".
     */
    private fun screenView(screenName: String?, bundle: Bundle?) {
        setScreenName(screenName)
        post(EVENT_SCREEN_VIEW, CATEGORY_SCREEN, screenName, bundle)
    }

    private fun post(eventName: String, category: String?, screenName: String?, bundle: Bundle?) {
        // Works on a copy of the caller's bundle, so the fields added here never appear in it.
        val event = if (bundle != null) Bundle(bundle) else Bundle()
        // putIfAbsent keeps any value the caller already set: a bundle holding category "promo"
        // passed to logAction keeps "promo", not "action".
        putIfAbsent(event, KEY_EVENT_NAME, eventName)
        putIfAbsent(event, KEY_CATEGORY, category ?: this.screenName)
        putIfAbsent(event, KEY_SCREEN_NAME, screenName ?: this.screenName)
        putIfAbsent(event, KEY_PREVIOUS_SCREEN_NAME, previousScreenName)
        // Stored as an int, and only when the caller has not set its own "group".
        if (group > 0 && !event.containsKey(KEY_GROUP)) event.putInt(KEY_GROUP, group)
        // Reads the volatile client once, so the null check and the call use the same instance.
        val client = trackingClient
        // Events are not queued; one posted before attach, or after attach(null), is only written
        // to the debug log.
        if (client == null) {
            DebugLog.logDebug(TAG, "no tracking client yet, dropped $eventName")
            return
        }
        client.track2(event)
    }

    /**
     * A null value leaves the key absent rather than storing null.
     */
    private fun putIfAbsent(bundle: Bundle, key: String, value: String?) {
        if (value != null && !bundle.containsKey(key)) bundle.putString(key, value)
    }

    companion object {
        private const val TAG = "AnalyticsEventsTracker"
        const val KEY_EVENT_NAME = "event_name"
        const val KEY_CATEGORY = "category"
        const val KEY_SCREEN_NAME = "screen_name"
        const val KEY_PREVIOUS_SCREEN_NAME = "previous_screen_name"
        const val KEY_GROUP = "group"
        const val EVENT_SCREEN_VIEW = "screen_view"
        const val EVENT_SCREEN_END = "screen_end"
        private const val CATEGORY_TAP = "tap"
        private const val CATEGORY_VIEW = "view"
        private const val CATEGORY_SCREEN = "screen"
        private const val CATEGORY_ACTION = "action"
        private const val CATEGORY_ERROR = "error"
        private const val CATEGORY_SHARE = "share"
        private const val CATEGORY_SCROLL = "scroll"
        private const val CATEGORY_SESSION = "session"
        private const val CATEGORY_SYSTEM = "system"
        private const val CATEGORY_CONVERSION = "conversion"

        /**
         * Volatile because attach and post may run on different threads; all trackers share this
         * one client.
         */
        @Volatile
        private var trackingClient: AnalyticsTool? = null

        /**
         * Created on first use with no label; the lazy default synchronises that first creation.
         */
        private val shared by lazy { AnalyticsEventsTracker() }

        /** Called by the TrackingClient once it exists; every tracker then sends through it. */
        @JvmStatic
        fun attach(client: AnalyticsTool?) {
            // Passing null detaches the client, so later events are dropped again.
            trackingClient = client
        }

        /**
         * Returns the same tracker on every call, so all its callers share its screen label,
         * previous screen and group.
         */
        @JvmStatic
        fun getInstance(): AnalyticsEventsTracker = shared
    }
}
