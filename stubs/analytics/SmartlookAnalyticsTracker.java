/*
 * Stand-in for the app's Smartlook (session recording) tool; the SDK can't be had here, so calls are recorded
 * (see RecordingTool) and nothing is sent.
 */
package analytics;

import android.content.Context;

import javax.inject.Inject;

import dagger.hilt.android.qualifiers.ApplicationContext;

public class SmartlookAnalyticsTracker extends RecordingTool {

    @Inject
    public SmartlookAnalyticsTracker(@ApplicationContext Context context) {
    }

    public void startRecording(int memberId) {
        record("startRecording " + memberId, null);
    }
}
