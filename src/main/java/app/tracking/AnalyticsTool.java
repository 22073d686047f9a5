/*
 * Declares the calls a tracking back end accepts, so TrackingClient can forward each one to every
 * tool it holds.
 */
package app.tracking;

import android.os.Bundle;

public interface AnalyticsTool {
    void associateUtm(Bundle bundle);

    void trackUpdate2();

    void stopSession2();

    void track2(Bundle bundle);

    void trackInstall2();

    void setUp2();

    void associate2();

    void startSession2();

    void associateLocAndLang2();
}
