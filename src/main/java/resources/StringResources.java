/*
 * Maps R.string ids to the names on the left, so callers read strings through these constants
 * rather than through R directly. Some keep the resource name as is (no_internet_connection), and
 * others turn it into camel case (errorEmpty for error_empty).
 */
package resources;

import get.lokal.localjobs.R;

/** Resource ids (string) that the code in this package reads under these names. */
public final class StringResources {
    public static final int SCREENSHOT_SHARE_MESSAGE = R.string.screenshot_share_message;
    public static final int SCREENSHOT_SHARE_TITLE = R.string.screenshot_share_title;
    public static final int SHARE_TITLE = R.string.share_title;
    /**
     * The three error constants are camel-case aliases, with errorTooLong and errorTooShort
     * pointing at error_too_long and error_too_short.
     */
    public static final int errorEmpty = R.string.error_empty;
    public static final int errorTooLong = R.string.error_too_long;
    public static final int errorTooShort = R.string.error_too_short;
    public static final int no_internet_connection = R.string.no_internet_connection;
    public static final int notification_permission_no = R.string.notification_permission_no;
    /**
     * Points 1 to 3 are separate resources, each read by its own constant.
     */
    public static final int notification_permission_point_1 = R.string.notification_permission_point_1;
    public static final int notification_permission_point_2 = R.string.notification_permission_point_2;
    public static final int notification_permission_point_3 = R.string.notification_permission_point_3;
    public static final int notification_permission_reason_info = R.string.notification_permission_reason_info;
    public static final int notification_permission_sub_text = R.string.notification_permission_sub_text;
    public static final int notification_permission_title = R.string.notification_permission_title;
    public static final int notification_permission_yes = R.string.notification_permission_yes;
    public static final int otp_bad_request = R.string.otp_bad_request;
    public static final int otp_retry_after_minutes = R.string.otp_retry_after_minutes;
    public static final int otp_send_failed = R.string.otp_send_failed;
    public static final int otp_too_many_attempts = R.string.otp_too_many_attempts;
    /**
     * The four snackbar constants drop the underscore of their resources, for example
     * snackbarAction for snackbar_action.
     */
    public static final int snackbarAction = R.string.snackbar_action;
    public static final int snackbarError = R.string.snackbar_error;
    public static final int snackbarSummary = R.string.snackbar_summary;
    public static final int snackbarTitle = R.string.snackbar_title;
    public static final int verifiedLabel = R.string.verified_label;

    /**
     * A private constructor with no other constructor means there are no instances, so the class
     * only holds these static ids.
     */
    private StringResources() {
    }
}
