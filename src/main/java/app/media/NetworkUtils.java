/*
 * Answers connectivity questions from ConnectivityManager: whether mobile or Wi-Fi is connected or
 * connecting, which of the two to report, and the cellular generation of the active network. A
 * null context or a missing service reads as false, "none" or "Unknown". A separate helper reads
 * an asset file as UTF-8 text.
 */
package app.media;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class NetworkUtils {
    /**
     * Only the context affects the result. parentView and notificationEnabled are ignored, so this
     * returns the same as isNetworkConnected.
     */
    public static boolean checkConnectivity(Context context, View parentView, boolean notificationEnabled) {
        return isNetworkConnected(context);
    }

    public static String getConnectionType(Context context) {
        if (context == null) {
            return "none";
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            // isConnectedOrConnecting also counts a link that is still being set up. Each network
            // entry is fetched twice, once for the null test and once for its state.
            boolean mobileConnected = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null &&
                    connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
            
            boolean wifiConnected = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null &&
                    connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            
            // Wi-Fi is checked first, so when both links are up the answer is "wifi", not
            // "mobile_data".
            if (wifiConnected) {
                return "wifi";
            }
            if (mobileConnected) {
                return "mobile_data";
            }
        }
        return "none";
    }

    public static String getMobileNetworkGeneration(Context context) {
        if (context == null) {
            return "Unknown";
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = null;
        if (connectivityManager != null) {
            activeNetwork = connectivityManager.getActiveNetworkInfo();
        }
        // With no manager or no active network, generation is -1. That value matches no case and
        // yields "Unknown".
        int generation = activeNetwork != null ? activeNetwork.getSubtype() : -1;

        // Example: an active LTE network maps to "4G", HSPA+ to "3G" and EDGE to "2G". Any subtype
        // not listed returns "Unknown".
        switch (generation) {
            case 20: // NETWORK_TYPE_NR
                return "5G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            default:
                return "Unknown";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkStateUtils.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            boolean mobileConnected = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null &&
                    connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
            
            boolean wifiConnected = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null &&
                    connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            
            // True if either link is connected or connecting; which one does not matter here.
            return mobileConnected || wifiConnected;
        } else {
            return false;
        }
    }

    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The && chain stops at the first false test, so a missing manager or Wi-Fi entry yields
        // false without a null dereference.
        return connectivityManager != null &&
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null &&
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
    }

    public static String readAssetText(Context context, String fileName) {
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            // The buffer is sized from available() and filled by one read, then decoded as UTF-8.
            // An IOException, such as a missing asset, prints the trace and returns null.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
