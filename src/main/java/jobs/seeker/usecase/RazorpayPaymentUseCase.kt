/*
 * Creates and verifies Razorpay orders by delegating to the PaymentRepository. Order creation is
 * observed as LiveData and mapped so that any emission without data becomes an error. Verification
 * is a suspend call whose result is returned exactly as the repository gives it. clear forwards to
 * the repository's dispose.
 */
package jobs.seeker.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.jobs.repository.PaymentRepository
import lokal.feature.jobs.datamodels.PaymentDataModel
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder

class RazorpayPaymentUseCase(
    private val repository: PaymentRepository
) {

    /**
     * Creates order details for RazorPay.
     * Emits an error resource when the order carries no data.
     *
     * @param paymentDataModel The payment details used to create the order.
     */
    fun observeRazorpayOrder(
        paymentDataModel: PaymentDataModel?,
    ): LiveData<Resource<RazorpayOrder>> {
        // map runs on every emission while the LiveData is observed, so any emission with null
        // data turns into an error with an empty message.
        return repository.createRazorpayOrder(paymentDataModel).map { resource ->
            if(resource.data == null) {
                Resource.error("", null)
            } else {
                resource
            }
        }
    }

    /**
     * Passes the payment details received from RazorPay to the repository for verification.
     *
     * @param razorPayPaymentId The payment Id received in the razor pay callback.
     * @param razorPaySignature The signature provided in the callback.
     * @param orderRowId The order row Id.
     * @param userRole The role of the user.
     */
    suspend fun verifyRazorpayPayment(
        razorPayPaymentId: String,
        razorPaySignature: String,
        orderRowId: Int?,
        userRole: Int?
    ): Resource<Unit> {
        // Unlike order creation, there is no null check here: the repository result reaches the
        // caller unchanged.
        return repository.validateRazorPayPayment(razorPayPaymentId, razorPaySignature, orderRowId, userRole)
    }

    fun clear() {
        repository.dispose()
    }

}
