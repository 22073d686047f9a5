package app.search

/** The result of a job's screening answers: passed, failed, or still under review. */
enum class SubmitStatus {
    PASS,
    FAIL,
    PENDING
}
