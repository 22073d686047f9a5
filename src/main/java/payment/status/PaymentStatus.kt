/*
 * Payment and listing statuses that Gson reads and writes by the string in each SerializedName,
 * not by the constant's name.
 */
package payment.status

import com.google.gson.annotations.SerializedName

enum class PaymentStatus {
    //Payment Statuses
    @SerializedName("verification_inprogress")
    SUCCESS,
    @SerializedName("payment_pending")
    PENDING,
    @SerializedName("payment_inprogress")
    PROCESSING,
    @SerializedName("payment_failed")
    FAILURE,

    /**
     * From LIVE on, each wire string can differ from the constant name, as on_hold does for
     * ONHOLD.
     */
    @SerializedName("live")
    LIVE,
    @SerializedName("on_hold")
    ONHOLD,
    @SerializedName("expiring_in_days")
    EXPIRING,
    @SerializedName("expired")
    EXPIRED,
    @SerializedName("rejected")
    REJECTED,
    @SerializedName("document_pending")
    DOCUMENT_PENDING,
}
