/*
 * Lists the steps of an order, payment and validation flow, with in-progress, success and failed
 * states for each step.
 */
package belrinex

enum class ProcessState {
    ORDER_PLACEMENT_IN_PROGRESS,
    ORDER_PLACEMENT_SUCCESS,
    ORDER_PLACEMENT_FAILED,
    RAZORPAY_PAYMENT_IN_PROGRESS,
    RAZORPAY_PAYMENT_SUCCESS,
    RAZORPAY_PAYMENT_FAILED,
    VALIDATION_REQUEST_IN_PROGRESS,
    VALIDATION_REQUEST_SUCCESS,
    VALIDATION_REQUEST_FAILED,
}
