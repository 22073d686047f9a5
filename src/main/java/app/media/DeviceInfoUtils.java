/*
 * Reads the user's saved location choices from preferences through PrefUtils and exposes
 * them as plain values or as assembled LokalLocation objects. The build methods combine an id
 * getter, the native name, the English name and a one-element language list, and each sets its own
 * fixed type value. Set-backed entries (location, location_english, location_id) are reduced to
 * their first element, and "-1" or "" mark absence. The localized getters prefer a value stored
 * for the preferred locale and otherwise choose the English or native key by whether the current
 * locale is "en".
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import lokal.libraries.common.api.datamodels.locations.LokalLocation;
import lokal.libraries.common.utils.FontUtils;
import lokal.libraries.common.utils.PrefUtils;

public class DeviceInfoUtils {

    public static LokalLocation buildStateLocation(Context context) {
        LokalLocation location = new LokalLocation();
        location.setLocationId(getStateId(context));
        location.setTitle(getStateName(context));
        location.setType(2);
        location.setLocale(getPreferredLocaleList(context));
        location.englishTitle = getStateNameEnglish(context);
        return location;
    }

    public static LokalLocation buildConstituencyLocation(Context context) {
        LokalLocation location = new LokalLocation();
        location.setLocationId(getConstituencyId(context));
        location.setTitle(getConstituencyName(context));
        location.setType(4);
        location.setLocale(getPreferredLocaleList(context));
        location.englishTitle = getConstituencyNameEnglish(context);
        return location;

    }

    public static LokalLocation buildLocationById(Context context) {
        LokalLocation location = new LokalLocation();
        // getLocationId returns "-1" when nothing is stored, so the location then gets id -1. A
        // non-numeric stored id makes Integer.valueOf throw.
        location.setLocationId(Integer.valueOf(getLocationId(context)));
        location.setTitle(getLocationName(context));
        location.setType(1);
        location.setLocale(getPreferredLocaleList(context));
        location.englishTitle = getLocationNameEnglish(context);
        return location;
    }

    public static ArrayList<String> getPreferredLocaleList(Context context) {
        ArrayList<String> preferredLocales = new ArrayList<>();
        // The list always has exactly one entry, the language that FontUtils reports for this
        // context.
        preferredLocales.add(FontUtils.getSelectedLanguage(context, true));
        return preferredLocales;
    }

    public static String getConstituencyName(Context context) {
        return PrefUtils.getString(context, "selected_constituency");
    }

    public static String getConstituencyNameEnglish(Context context) {
        return PrefUtils.getString(context, "selected_constituency_english");
    }

    public static String getConstituencyNameLocalized(Context context) {
        String constituency = PrefUtils.getString(context, "selected_constituency_in_preferred_locale");
        if (TextUtils.isEmpty(constituency)) {
            String currentLocale = FontUtils.getSelectedLanguage(context, false);
            // Falls back to the English name when the current locale is "en", and otherwise to the
            // native-language name.
            constituency = PrefUtils.getString(context, currentLocale.equals("en") ? "selected_constituency_english" : "selected_constituency");
        }

        return constituency;
    }

    public static int getConstituencyId(Context context) {
        return PrefUtils.getInt(context, "selected_constituency_id", -1);
    }
    public static String getLocationName(Context context) {
        // "-1" is the sentinel for no saved location; hasLocation compares against this exact
        // string.
        String startingLocation = String.valueOf(-1);
        Set<String> locations = PrefUtils.getStringSet(context, "location");
        if (locations != null) {

            List<String> locationList = new ArrayList<>(locations);
            if (locationList.size() != 0) {
                // Stored as a set, so when several entries exist the one returned depends on the
                // set's iteration order.
                startingLocation = locationList.get(0);
            }
        }
        // Guards against a null element stored in the set, keeping the "-1" sentinel.
        if (startingLocation == null)
            startingLocation = String.valueOf(-1);
        return startingLocation;
    }

    public static String getLocationNameEnglish(Context context) {
        // Unlike getLocationName, absence here is reported as an empty string, not "-1".
        String startingLocation = "";
        Set<String> locations = PrefUtils.getStringSet(context, "location_english");
        if (locations != null) {

            List<String> locationList = new ArrayList<>(locations);
            if (locationList.size() != 0) {
                startingLocation = locationList.get(0);
            }
        }
        if (startingLocation == null)
            startingLocation = "";
        return startingLocation;
    }

    public static String getDistrictName(Context context) {
        String district = PrefUtils.getString(context, "selected_district_in_preferred_locale");
        if (TextUtils.isEmpty(district)) {
            String currentLocale = FontUtils.getSelectedLanguage(context, false);
            // Chooses which stored set to read by the current locale, the same way the
            // constituency and state fallbacks pick a key.
            String storageStringSet = currentLocale.equals("en") ?
                    "location_english" : "location";
            Set<String> locations = PrefUtils.getStringSet(context, storageStringSet);
            // An empty set returns "" here, before get(0) could be reached.
            if (locations == null || locations.isEmpty()) {
                return "";
            }
            ArrayList<String> locationList = new ArrayList<>(locations);
            return locationList.get(0);
        }

        return district;
    }

    public static int versionCode(Context context) {
        return AppInfoUtils.getVersionCode(context);
    }

    public static String deviceModel(Context context) {
        return android.os.Build.MODEL;
    }

    public static String osVersion(Context context) {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String deviceBrand(Context context) {
        return android.os.Build.BRAND;
    }

    public static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static String networkType(Context context) {
        return NetworkUtils.getConnectionType(context);
    }

    public static String getDeviceId(Context context) {
        return android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    public static String getLocationId(Context context) {
        // Returns the stored id as text, or "-1" when there is none; buildLocationById converts it
        // to an Integer.
        String startingLocation = String.valueOf(-1);
        Set<String> locations = PrefUtils.getStringSet(context, "location_id");
        if (locations != null) {

            List<String> locationList = new ArrayList<>(locations);
            if (locationList.size() != 0) {
                startingLocation = locationList.get(0);
            }
        }
        if (startingLocation == null)
            startingLocation = String.valueOf(-1);
        return startingLocation;
    }

    public static String getStateName(Context context) {
        return PrefUtils.getString(context, "selected_location_state");
    }

    public static String getStateNameEnglish(Context context) {
        // The only name getter here that passes an explicit default, so a missing English state
        // name is "".
        return PrefUtils.getString(context, "selected_location_state_english", "");
    }

    public static String getStateNameLocalized(Context context) {
        String state = PrefUtils.getString(context, "selected_state_in_preferred_locale");
        if (TextUtils.isEmpty(state)) {
            String currentLocale = FontUtils.getSelectedLanguage(context, false);
            state = PrefUtils.getString(context, currentLocale.equals("en") ?
                    "selected_location_state_english" : "selected_location_state");
        }

        return state;
    }

    public static int getStateId(Context context) {
        return PrefUtils.getInt(context, "selected_location_state_id", -1);
    }

    public static boolean hasLocation(Context context) {
        // True unless getLocationName fell back to its "-1" sentinel.
        return !getLocationName(context).equals(String.valueOf(-1));
    }

}
