/*
 * Sends event bundles to Firebase Analytics under each bundle's "event_name", with the whole
 * bundle as parameters. associate2 sets the user id from the stored "lokal_id", then the
 * "language" user property from the selected language, defaulting to "en"; the UTM, session,
 * install, update and setup calls do nothing.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Inject;

import app.tracking.AnalyticsTool;
import dagger.hilt.android.qualifiers.ApplicationContext;
import lokal.libraries.common.utils.PrefUtils;

/**
 * Sends the app's events and user properties to Firebase Analytics.
 */
public class FirebaseTool implements AnalyticsTool {

    private final Context context;
    private final FirebaseAnalytics firebaseAnalytics;

    @Inject
    public FirebaseTool(@ApplicationContext Context context) {
        this.context = context;
        // Takes the application context given by Hilt.
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void track2(Bundle bundle) {
        // Firebase needs an event name, so a bundle without one is skipped.
        if (bundle == null || bundle.getString("event_name") == null) {
            return;
        }
        firebaseAnalytics.logEvent(bundle.getString("event_name"), bundle);
    }

    @Override
    public void associate2() {
        String lokalId = PrefUtils.getString(context, "lokal_id");
        // With no stored id, any user id set earlier stays.
        if (lokalId != null) {
            firebaseAnalytics.setUserId(lokalId);
        }
        associateLocAndLang2();
    }

    @Override
    public void associateLocAndLang2() {
        firebaseAnalytics.setUserProperty("language",
                PrefUtils.getStringOrDefault(context, "selected_language", "en"));
    }

    @Override
    public void associateUtm(Bundle bundle) {
    }

    @Override
    public void trackUpdate2() {
    }

    @Override
    public void stopSession2() {
    }

    @Override
    public void trackInstall2() {
    }

    @Override
    public void setUp2() {
    }

    @Override
    public void startSession2() {
    }
}
