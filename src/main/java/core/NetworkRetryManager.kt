package core

/** Holds whether the user asked, from the no-network snackbar, for the failed load to be retried. */
object NetworkRetryManager {
    var retryRequested: Boolean = false
}
