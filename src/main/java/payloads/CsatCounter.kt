/*
 * Process-wide flag that a jobs CSAT sheet has been put up (set by the jobs feed when it shows one).
 */
package payloads

object CsatCounter {
    var pending: Boolean = false
}
