/*
 * Stand-in for the app's Facebook app events tool; the SDK can't be had here, so calls are recorded
 * (see RecordingTool) and nothing is sent.
 */
package analytics;

import android.content.Context;

import javax.inject.Inject;

import dagger.hilt.android.qualifiers.ApplicationContext;

public class FacebookTool extends RecordingTool {

    @Inject
    public FacebookTool(@ApplicationContext Context context) {
    }
}
