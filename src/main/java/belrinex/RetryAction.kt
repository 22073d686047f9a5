/*
 * Names which of two failed steps to retry: order placement or payment.
 */
package belrinex

enum class RetryAction {
    RETRY_ORDER_PLACEMENT,
    RETRY_PAYMENT,
}
