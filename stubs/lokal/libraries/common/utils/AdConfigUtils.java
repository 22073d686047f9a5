/*
 * Stand-in for the ad-free entitlement (a purchase the billing service would grant), which is not
 * served in this build. Billing answers unpaid, so no user is ad free and ads stay on.
 */
package lokal.libraries.common.utils;

public final class AdConfigUtils {

    private AdConfigUtils() {
    }

    public static boolean isAdFreeUser() {
        return false;
    }
}
