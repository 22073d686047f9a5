/*
 * Static setters that write a tracker and a LocalBroadcastManager directly into a
 * ResumeUploadDialog's fields, with no checks, overwriting earlier values.
 */
package app.inject;

import analytics.AnalyticsEventsTracker;
import lokal.feature.jobs.ui.fragment.profile.ResumeUploadDialog;

public final class SettingsFragment_MembersInjector {
    public static void injectSettingsFactory(ResumeUploadDialog resumeUploadDialog, AnalyticsEventsTracker analyticsEventsTracker) {
        resumeUploadDialog.analyticsEventsTracker = analyticsEventsTracker;
    }

    /**
     * Assigns the broadcast manager as given; a null argument is stored as well.
     */
    public static void injectPreferences(ResumeUploadDialog resumeUploadDialog, androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager) {
        resumeUploadDialog.localBroadcastManager = localBroadcastManager;
    }
}
