/*
 * Maps each job-seeker preference field, and some whole screens, to a lowercase snake_case string
 * key, so fields and screens share one key space.
 */
package app.jobseeker

enum class JobPreferenceType(val value: String) {
    GENDER ("gender"),
    QUALIFICATION ("qualification"),
    EXPERIENCE ("experience"),
    JOB_TYPE ("job_type"),
    SHIFT_TIMING ("shift_timing"),
    WORK_TIME ("work_time"),
    ABOUT_ME ("about_me"),

    /**
     * These two constants and RESUME_SCREEN name screens, not single fields.
     */
    WORK_DETAILS_SCREEN ("work_details_screen"),
    OTHER_DETAILS_SCREEN ("other_details_screen"),

    JOB_CATEGORY("job_category"),
    JOB_ROLE ("job_role"),
    JOB_PRIMARY_ROLES ("job_primary_roles"),

    SKILLS ("skills"),
    PREFERENCES ("preferences"),

    DOCUMENTS_AND_ASSETS ("documents_and_assets"),
    RESUME_SCREEN("resume_screen"),


    ;
}
