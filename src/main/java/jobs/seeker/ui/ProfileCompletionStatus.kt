/*
 * Three completion states, each carrying its upper-case name as its status string.
 */
package jobs.seeker.ui

enum class ProfileCompletionStatus(val status: String) {
    UNAVAILABLE("UNAVAILABLE"),
    INCOMPLETE("INCOMPLETE"),
    COMPLETE("COMPLETE")
}
