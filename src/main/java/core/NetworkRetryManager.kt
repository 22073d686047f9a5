/*
 * Remembers that the user asked, from the offline snackbar, for the failed network work to be
 * retried.
 */
package core

object NetworkRetryManager {
    var retryRequested: Boolean = false
}
