/*
 * Holds Razorpay payment state for a submission. Posting a payment data model starts an order
 * request through the use case, and posting Razorpay payment data starts a verification. Both
 * outputs are switchMap chains, so only the latest posted input is observed and earlier sources
 * are dropped. Loader, error, success and submission LiveData fields sit beside these, and the use
 * case is cleared together with the view model.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.google.gson.Gson
import com.razorpay.PaymentData
import app.tracking2.Event2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import lokal.feature.jobs.datamodels.PaymentDataModel
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder
import lokal.libraries.common.api.datamodels.submission.Submission
import jobs.seeker.usecase.RazorpayPaymentUseCase

class SubmissionPaymentViewModel(
    val useCase: RazorpayPaymentUseCase,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    //region Properties
    private var statusId: Int? = null
    private val gson = Gson()

    var isEnabled: Boolean? = false

    var validationEvent = MutableLiveData<Event2<Boolean>>()

    private val paymentDataModelLiveData = MutableLiveData<PaymentDataModel>()

    /**
     * Each new PaymentDataModel swaps the source to a fresh order observation returned by the use
     * case.
     */
    val razorpayOrder: LiveData<Resource<RazorpayOrder>> = paymentDataModelLiveData.switchMap { paymentDataModel ->
        return@switchMap useCase.observeRazorpayOrder(paymentDataModel)
    }

    private val paymentDataLiveData = MutableLiveData<PaymentData>()

    // Verifies each posted payment on the IO dispatcher and emits the result
    val verificationResult: LiveData<Resource<Unit>> = paymentDataLiveData.switchMap { paymentData ->
        return@switchMap liveData {
            // orderId is taken from statusId, or -1 when it is null, and statusId is always sent
            // as 9.
            emit(withContext(ioDispatcher) {
                useCase.verifyRazorpayPayment(
                    razorPayPaymentId = paymentData.paymentId,
                    razorPaySignature = paymentData.signature,
                    orderRowId = statusId ?: -1,
                    userRole = 9
                )
            })
        }
    }

    private var showLoader: MutableLiveData<Boolean> = MutableLiveData()
    private var showError: MutableLiveData<Boolean> = MutableLiveData()
    private var showSuccess: MutableLiveData<Boolean> = MutableLiveData()
    private var submissionState = MutableLiveData<Submission>()
    //endregion

    //region Observable
    val showSuccessData = showSuccess
    val submissionLiveData = submissionState
    //endregion

    override fun onCleared() {
        super.onCleared()
        // Hands cleanup to the use case once the view model is cleared.
        useCase.clear()
    }
}
