/*
 * Reads stored feature settings from PrefUtils, each method returning one value under a fixed key
 * with a fallback. Most methods return the fallback directly for a null Context. The three
 * multi-selection flags instead catch any exception from the read and report false, while
 * isVisibleOnFeed has neither guard and defaults to true.
 */
package app.media;

import android.content.Context;

import lokal.libraries.common.utils.PrefUtils;

public class ConnectivityUtils {

    public static int getClassifiedImpressionTime(Context context) {
        // A null context yields the same 1000 as a missing key, so callers cannot tell the two
        // cases apart.
        if (context == null)
            return 1000;
        return PrefUtils.getInt(context, "classified_posts_impression_time", 1000);
    }

    public static boolean isMultiCategorySelectionEnabled(Context context) {
        // False stays the result whenever getBoolean throws, because the assignment never
        // happens; the stack trace is printed and the exception is not rethrown.
        boolean isEnabled = false;
        try {
            isEnabled = PrefUtils.getBoolean(context, "job_listing_multi_category_selection");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isEnabled;
    }

    public static boolean isMultiLocationSelectionEnabled(Context context) {
        boolean isEnabled = false;
        try {
            isEnabled = PrefUtils.getBoolean(context, "job_listing_multi_location_selection");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isEnabled;
    }

    public static boolean isMultiRoleSelectionEnabled(Context context) {
        boolean isEnabled = false;
        try {
            isEnabled = PrefUtils.getBoolean(context, "job_listing_multi_role_selection");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isEnabled;
    }

    /**
     * There is no null check here, and a missing key reads as true, the only default of true in
     * this class.
     */
    public static boolean isVisibleOnFeed(Context context) {
        return PrefUtils.getBoolean(context, "isVisibleOnFeed", true);
    }

    public static boolean shouldShowDesignationField(Context context) {
        if (context == null)
            return false;

        return PrefUtils.getBoolean(context, "show_designation_field", false);
    }

    public static boolean shouldShowPastEmployerField(Context context) {
        if (context == null)
            return false;

        return PrefUtils.getBoolean(context, "show_past_employer_field", false);
    }

    public static boolean shouldShowQualificationField(Context context) {
        if (context == null)
            return false;

        return PrefUtils.getBoolean(context, "show_qualification_field", false);
    }

    public static boolean shouldShowSalaryField(Context context) {
        if (context == null)
            return false;

        return PrefUtils.getBoolean(context, "show_salary_field", false);
    }

    public static boolean isNetworkSamplingActive(Context context) {
        if (context == null)
            return false;
        return PrefUtils.getBoolean(context, "is_network_sampling_active", false);
    }

}
