package apputils;

import android.content.Context;

import lokal.libraries.common.utils.PrefUtils;

/**
 * Reads the user's stored state.
 */
public final class UserUtils {

    private UserUtils() {
    }

    /**
     * A user who has chosen a location is eligible to be asked for interests.
     */
    public static boolean isEligible(Context context) {
        return PrefUtils.getInt(context, "selected_location_state_id", -1) != -1;
    }

    /**
     * The value stored under selected_location_state as text: older versions kept the state id
     * there, newer ones its name; "-1" when nothing is stored.
     */
    public static String getLocationStateId(Context context) {
        Object value = PrefUtils.Companion.getDefaultSharedPrefs(context).getAll().get("selected_location_state");
        return value == null ? String.valueOf(-1) : String.valueOf(value);
    }
}
