/*
 * Gives the resources package its R.string ids in three naming styles, each field equal to its R
 * entry. Many fields repeat res.StringRes with identical ids, namely the applied and expired day,
 * month and today strings, complain, report and defaultToastMessage, so editing those strings
 * affects both packages.
 */
package resources;

import get.lokal.localjobs.R;

/** Resource ids (string) that the code in this package reads under these names. */
public final class StringRes {
    /**
     * The upper-case fields are ordinary ids like the rest; their case does not change how they
     * are looked up.
     */
    public static final int NAME_NOT_ADDED = R.string.name_not_added;
    public static final int NUDGE_SUBTITLE_1_DEFAULT = R.string.nudge_subtitle_1_default;
    public static final int NUDGE_SUBTITLE_2_DEFAULT = R.string.nudge_subtitle_2_default;
    public static final int PACKAGE_ERROR = R.string.package_error;
    /**
     * PROGRESS_FORMAT is its own resource, not the same as res.StringRes.uploadProgressFormat.
     */
    public static final int PROGRESS_FORMAT = R.string.progress_format;
    public static final int SECTION_TITLE = R.string.section_title;
    public static final int SET_UP_LABEL = R.string.set_up_label;
    public static final int UPDATE_LABEL = R.string.update_label;
    public static final int appliedDaysAgo = R.string.applied_days_ago;
    public static final int appliedMonthsAgo = R.string.applied_months_ago;
    public static final int appliedToday = R.string.applied_today;
    public static final int complain = R.string.complain;
    public static final int defaultActionText = R.string.default_action_text;
    public static final int defaultButtonText = R.string.default_button_text;
    /**
     * defaultShareLabel and generalShareLabel are separate strings whose names match the
     * defaultShareIcon and generalShareIcon drawables in resources.DrawableRes.
     */
    public static final int defaultShareLabel = R.string.default_share_label;
    public static final int defaultToastMessage = R.string.default_toast_message;
    public static final int documentSubtitle = R.string.document_subtitle;
    public static final int error_invalid_phone_number = R.string.error_invalid_phone_number;
    public static final int error_name_required = R.string.error_name_required;
    public static final int error_phone_number_required = R.string.error_phone_number_required;
    public static final int error_specialization_required = R.string.error_specialization_required;
    public static final int experience_unit = R.string.experience_unit;
    public static final int expiredDaysAgo = R.string.expired_days_ago;
    public static final int expiredMonthsAgo = R.string.expired_months_ago;
    public static final int expiredToday = R.string.expired_today;
    public static final int generalShareLabel = R.string.general_share_label;
    public static final int hint_specialization = R.string.hint_specialization;
    /**
     * The job_roles button and title strings come as separate empty and filled or format
     * resources, so each state's text is edited on its own.
     */
    public static final int job_roles_button_empty = R.string.job_roles_button_empty;
    public static final int job_roles_button_filled = R.string.job_roles_button_filled;
    public static final int job_roles_title_empty = R.string.job_roles_title_empty;
    public static final int job_roles_title_format = R.string.job_roles_title_format;
    public static final int label_gender = R.string.label_gender;
    public static final int label_name = R.string.label_name;
    public static final int label_phone_number = R.string.label_phone_number;
    public static final int label_qualification = R.string.label_qualification;
    /**
     * The three match_label strings carry the ranges 1 to 20, 21 to 70 and other only in their
     * names. This class holds no range check, so rewording a label does not move its bounds.
     */
    public static final int match_label_1_to_20 = R.string.match_label_1_to_20;
    public static final int match_label_21_to_70 = R.string.match_label_21_to_70;
    public static final int match_label_other = R.string.match_label_other;
    /**
     * noSkillSelectedInfo and noSkillSelectedWarning parallel res.StringRes.selectPreferenceInfo
     * and selectPreferenceWarning but are different resources.
     */
    public static final int noSkillSelectedInfo = R.string.no_skill_selected_info;
    public static final int noSkillSelectedWarning = R.string.no_skill_selected_warning;
    public static final int personal_details_title = R.string.personal_details_title;
    public static final int preferred_job_types_label = R.string.preferred_job_types_label;
    public static final int preferred_languages_label = R.string.preferred_languages_label;
    public static final int report = R.string.report;
    /**
     * resume_upload_failed here and res.StringRes.resume_upload_error are distinct strings.
     */
    public static final int resume_upload_failed = R.string.resume_upload_failed;
    public static final int resume_upload_success = R.string.resume_upload_success;
    /**
     * saveChangesDialogTitle is a separate resource from res.StringRes.saveChangesTitle.
     */
    public static final int saveChangesDialogTitle = R.string.save_changes_dialog_title;
    public static final int skillListErrorMessage = R.string.skill_list_error_message;
    public static final int skillListLoadingMessage = R.string.skill_list_loading_message;
    public static final int viewsCountFormat = R.string.views_count_format;

    private StringRes() {
    }
}
