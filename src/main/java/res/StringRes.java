/*
 * Provides the R.string ids that the res package resolves to text, each field equal to its R
 * entry. Fields named as formats or counts, such as uploadProgressFormat, uploadCompleteFormat and
 * incentivesCount, are ids only; any placeholders they take are set in the string resources, not
 * here.
 */
package res;

import get.lokal.localjobs.R;

/** Resource ids (string) that the code in this package reads under these names. */
public final class StringRes {
    /**
     * appliedDaysAgo, appliedMonthsAgo and appliedToday, and the three expired fields below, share
     * their ids with the same-named fields of resources.StringRes.
     */
    public static final int appliedDaysAgo = R.string.applied_days_ago;
    public static final int appliedMonthsAgo = R.string.applied_months_ago;
    public static final int appliedToday = R.string.applied_today;
    public static final int applyNow = R.string.apply_now;
    /**
     * complain, report and defaultToastMessage also equal the same-named fields in
     * resources.StringRes, so editing those strings affects both packages.
     */
    public static final int complain = R.string.complain;
    public static final int contactHint = R.string.contact_hint;
    public static final int defaultToastMessage = R.string.default_toast_message;
    public static final int emptyInputError = R.string.empty_input_error;
    public static final int exitConfirmationMessage = R.string.exit_confirmation_message;
    public static final int expiredDaysAgo = R.string.expired_days_ago;
    public static final int expiredMonthsAgo = R.string.expired_months_ago;
    public static final int expiredToday = R.string.expired_today;
    public static final int feeAmountReason = R.string.fee_amount_reason;
    public static final int feedbackEmptyError = R.string.feedback_empty_error;
    public static final int feedbackSentFailure = R.string.feedback_sent_failure;
    public static final int feedbackSentSuccess = R.string.feedback_sent_success;
    /**
     * fileSizeErrorMessage and resume_file_size_error are separate strings, as are
     * uploadFailedMessage and resume_upload_error, so each message must be edited on its own.
     */
    public static final int fileSizeErrorMessage = R.string.file_size_error_message;
    public static final int incentivesCount = R.string.incentives_count;
    public static final int moreRoles = R.string.more_roles;
    public static final int phoneNumberHelper = R.string.phone_number_helper;
    public static final int phoneNumberHint = R.string.phone_number_hint;
    public static final int preferenceLoadFailed = R.string.preference_load_failed;
    public static final int preferenceLoading = R.string.preference_loading;
    public static final int report = R.string.report;
    public static final int resume_delete_message = R.string.resume_delete_message;
    public static final int resume_file_size_error = R.string.resume_file_size_error;
    public static final int resume_upload_error = R.string.resume_upload_error;
    public static final int roleLimitReached = R.string.role_limit_reached;
    public static final int saveChangesTitle = R.string.save_changes_title;
    public static final int searchRoleHint = R.string.search_role_hint;
    public static final int selectPreferenceInfo = R.string.select_preference_info;
    public static final int selectPreferenceWarning = R.string.select_preference_warning;
    public static final int selectRoleRequired = R.string.select_role_required;
    public static final int uploadCompleteFormat = R.string.upload_complete_format;
    public static final int uploadFailedMessage = R.string.upload_failed_message;
    public static final int uploadProgressFormat = R.string.upload_progress_format;

    private StringRes() {
    }
}
