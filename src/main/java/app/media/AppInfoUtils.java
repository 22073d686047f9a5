/*
 * Reads app metadata and maintains preference-backed counters and identifiers. Version lookups
 * query PackageManager for this package and map a lookup failure to -1 or "".
 * getPublisherIdentifier derives a value once, as a SHA-256 hex digest of the stored token, caches
 * it under its own key and returns the cached copy afterwards.
 */
package app.media;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import lokal.libraries.common.utils.PrefUtils;

public class AppInfoUtils {

    public static void incrementIntPref(Context context, String prefKey) {
        // Read-modify-write through PrefUtils: a missing key counts as 0, so the first call
        // stores 1.
        int value = PrefUtils.getInt(context, prefKey, 0);
        value += 1;
        PrefUtils.putInt(context, prefKey, value);
    }

    public static void incrementLongPref(Context context, String prefKey) {
        long value = PrefUtils.getLong(context, prefKey, 0L);
        value += 1;
        PrefUtils.putLong(context, prefKey, value);
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The id is stored as a string and parsed here. Any failure, including a non-numeric value, is
     * reported to Crashlytics and returned as -1, which is also the default when the key is
     * absent.
     */
    public static int getLokalId(Context context) {
        try {
            return Integer.parseInt(lokal.libraries.common.utils
                    .PrefUtils.getString(context, "lokal_id", "-1"));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return -1;
        }
    }

    public static String getPublisherIdentifier(Context context) {
        // Check if stable publisher identifier already exists
        String publisherIdentifier =
                lokal.libraries.common.utils.PrefUtils.getString(
                        context,
                        "publisher_provided_identifier",
                        ""
                );

        // If not present, generate once and store & return
        if (publisherIdentifier.isEmpty()) {
            // Computed only while the cached value is empty. A null token hashes to "", so "" is
            // stored and the next call recomputes.
            String token =
                    lokal.libraries.common.utils.PrefUtils.getString(
                            context,
                            "lokal_token"
                    );

            publisherIdentifier = hashSha256Hex(token);

            lokal.libraries.common.utils.PrefUtils.putString(
                    context,
                    "publisher_provided_identifier",
                    publisherIdentifier
            );
        }

        return publisherIdentifier;
    }

    /**
     * Produces 64 lowercase hex characters for the 32-byte digest, or "" for a null token or a
     * digest failure.
     */
    private static String hashSha256Hex(String token) {
        if (token == null) return "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(token.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff keeps negative bytes from sign-extending, so -1 becomes "ff",
                // and %02x pads 15 to "0f", giving every byte exactly two characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
