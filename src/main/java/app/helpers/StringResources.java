/*
 * Holds copies of R.string ids under the names the code in this package uses. Each constant is an
 * int resource id, and the text behind it is resolved only when a caller looks it up in the
 * resources of the current locale.
 */
package app.helpers;

import get.lokal.localjobs.R;

/** Resource ids (string) that the code in this package reads under these names. */
public final class StringResources {
    /**
     * The upper-case group covers the report banner in blue, green and yellow variants, with green
     * having only a title, plus a shared chip text, subtitle and the incentive label; each name is
     * its resource name in upper case.
     */
    public static final int BLUE_REPORT_BANNER_SUBTITLE = R.string.blue_report_banner_subtitle;
    public static final int BLUE_REPORT_BANNER_TITLE = R.string.blue_report_banner_title;
    public static final int GREEN_REPORT_BANNER_TITLE = R.string.green_report_banner_title;
    public static final int INCENTIVE_LABEL = R.string.incentive_label;
    public static final int REPORT_BANNER_CHIP_TEXT = R.string.report_banner_chip_text;
    public static final int REPORT_BANNER_SUBTITLE = R.string.report_banner_subtitle;
    public static final int YELLOW_REPORT_BANNER_CHIP_TEXT = R.string.yellow_report_banner_chip_text;
    public static final int YELLOW_REPORT_BANNER_SUBTITLE = R.string.yellow_report_banner_subtitle;
    public static final int YELLOW_REPORT_BANNER_TITLE = R.string.yellow_report_banner_title;
    /**
     * Camel case names map to snake case resources, as adByAdvertiser to ad_by_advertiser; snake
     * case names keep the resource name unchanged.
     */
    public static final int adByAdvertiser = R.string.ad_by_advertiser;
    public static final int adDefaultLabel = R.string.ad_default_label;
    public static final int app_data_cleared = R.string.app_data_cleared;
    public static final int apply = R.string.apply;
    /**
     * One of two permission rationale strings, the other being storage_permission_rationale
     * further down; permission_action is a separate id.
     */
    public static final int camera_permission_rationale = R.string.camera_permission_rationale;
    public static final int chooserTitle = R.string.chooser_title;
    public static final int continueWithLanguage = R.string.continue_with_language;
    /**
     * daysAgoSuffix, hoursAgoSuffix and minutesAgoSuffix, with justNow, oneMinuteAgo, oneHourAgo
     * and yesterday, form the relative time strings; alphabetical order spreads them through the
     * list rather than keeping them together.
     */
    public static final int daysAgoSuffix = R.string.days_ago_suffix;
    public static final int default_title = R.string.default_title;
    public static final int double_click_to_exit = R.string.double_click_to_exit;
    public static final int first_photo_option = R.string.first_photo_option;
    public static final int genericError = R.string.generic_error;
    public static final int geocoderUnavailableMessage = R.string.geocoder_unavailable_message;
    public static final int hoursAgoSuffix = R.string.hours_ago_suffix;
    public static final int invalid_attachment = R.string.invalid_attachment;
    public static final int job_posted_on = R.string.job_posted_on;
    public static final int justNow = R.string.just_now;
    public static final int minutesAgoSuffix = R.string.minutes_ago_suffix;
    public static final int noAppFound = R.string.no_app_found;
    public static final int notificationChannelDescription = R.string.notification_channel_description;
    public static final int oneHourAgo = R.string.one_hour_ago;
    public static final int oneMinuteAgo = R.string.one_minute_ago;
    public static final int permission_action = R.string.permission_action;
    public static final int recent_application_incentives = R.string.recent_application_incentives;
    public static final int second_photo_option = R.string.second_photo_option;
    /**
     * Its name marks it as a format string; the arguments it takes are set by the resource, not by
     * this constant.
     */
    public static final int server_downtime_duration_format = R.string.server_downtime_duration_format;
    public static final int speechLanguage = R.string.speech_language;
    public static final int speechPrompt = R.string.speech_prompt;
    public static final int storage_permission_rationale = R.string.storage_permission_rationale;
    public static final int translationInfo = R.string.translation_info;
    public static final int upload_already_in_progress = R.string.upload_already_in_progress;
    public static final int view_all = R.string.view_all;
    public static final int view_less = R.string.view_less;
    public static final int views_placeholder = R.string.views_placeholder;
    public static final int yesterday = R.string.yesterday;
    public static final int your_complaint = R.string.your_complaint;

    /**
     * Private so the class cannot be instantiated; it only holds constants.
     */
    private StringResources() {
    }
}
