/*
 * Shared base of the stand-ins for the analytics SDKs that can't be had here (Adjust, Facebook app
 * events, Mixpanel, Smartlook): each call is kept in memory, in order, and nothing is sent.
 */
package analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.tracking.AnalyticsTool;

public abstract class RecordingTool implements AnalyticsTool {

    /** Each call as its method name, followed by the bundle it was given, if any. */
    public final List<Object> calls = new ArrayList<>();

    protected synchronized void record(String call, Bundle bundle) {
        calls.add(call);
        if (bundle != null) {
            calls.add(bundle);
        }
    }

    @Override
    public void associateUtm(Bundle bundle) {
        record("associateUtm", bundle);
    }

    @Override
    public void trackUpdate2() {
        record("trackUpdate", null);
    }

    @Override
    public void stopSession2() {
        record("stopSession", null);
    }

    @Override
    public void track2(Bundle bundle) {
        record("track", bundle);
    }

    @Override
    public void trackInstall2() {
        record("trackInstall", null);
    }

    @Override
    public void setUp2() {
        record("setUp", null);
    }

    @Override
    public void associate2() {
        record("associate", null);
    }

    @Override
    public void startSession2() {
        record("startSession", null);
    }

    @Override
    public void associateLocAndLang2() {
        record("associateLocAndLang", null);
    }
}
