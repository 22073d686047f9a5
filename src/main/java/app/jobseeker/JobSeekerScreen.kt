/*
 * Lists job-seeker screen states; its constants carry no explicit values.
 */
package app.jobseeker

enum class JobSeekerScreen {
    DEFAULT,
    JOB_SEEKER_PAYMENT_DIALOG,
    JOB_SEEKER_PROFILE
}
