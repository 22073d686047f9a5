/*
 * Stand-in for the app's Adjust (attribution SDK) tool; the SDK can't be had here, so calls are recorded
 * (see RecordingTool) and nothing is sent.
 */
package analytics;

import android.content.Context;

import javax.inject.Inject;

import dagger.hilt.android.qualifiers.ApplicationContext;

public class AdjustTool extends RecordingTool {

    @Inject
    public AdjustTool(@ApplicationContext Context context) {
    }

    public void trackEvent(android.os.Bundle bundle) {
        record("trackEvent", bundle);
    }
}
