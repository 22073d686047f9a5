/*
 * Answer of the order-status request for a job seeker's package order: the payment status code
 * (3 = paid, validation pending; 2 = validated) and whether the order failed.
 */
package jobpayment

import com.google.gson.annotations.SerializedName

data class JobSeekerPaymentStatus(
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("is_failed")
    val isFailed: Boolean = false
)
