/*
 * Stand-in for Bugsnag's "started" check (the Bugsnag SDK is not served and is never started here),
 * so it always answers false.
 */
package app.moengage;

public final class DeviceChecks {

    private DeviceChecks() {
    }

    public static boolean isInitialized() {
        return false;
    }
}
