/*
 * Enumerates report actions, with REPORT as the only constant defined.
 */
package app.jobseeker

enum class ReportAction {
    REPORT,
    ;
}
