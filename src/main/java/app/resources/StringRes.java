/*
 * Holds twelve string ids from R.string for app.resources code. An import of app.res.StringRes
 * instead fails to compile on these names, because that class declares none of them. Each field
 * copies its R id as it is.
 */
package app.resources;

import get.lokal.localjobs.R;

/** Resource ids (string) that the code in this package reads under these names. */
public final class StringRes {
    public static final int applyJobError = R.string.apply_job_error;
    public static final int completeProfileMessage = R.string.complete_profile_message;
    public static final int createProfileMessage = R.string.create_profile_message;
    /**
     * Hint and error text are separate ids for the designation field, and again further down for
     * the past-employer field.
     */
    public static final int designationError = R.string.designation_error;
    public static final int designationHint = R.string.designation_hint;
    public static final int emptyFilterListFormat = R.string.empty_filter_list_format;
    public static final int pastEmployerError = R.string.past_employer_error;
    public static final int pastEmployerHint = R.string.past_employer_hint;
    public static final int salaryRangePlaceholder = R.string.salary_range_placeholder;
    public static final int saveJobError = R.string.save_job_error;
    public static final int workDetailsStepTitle = R.string.work_details_step_title;
    public static final int workExperienceTitle = R.string.work_experience_title;

    private StringRes() {
    }
}
