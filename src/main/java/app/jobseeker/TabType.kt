/*
 * Pairs each job tab with a fixed integer code, saved jobs first.
 */
package app.jobseeker

enum class TabType(val value: Int){
    SAVE_JOB(1),
    APPLY_JOB(2),

    ;
    companion object
}
