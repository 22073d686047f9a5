/*
 * Backs the job seeker package purchase flow: loading package benefits, creating a Razorpay order,
 * validating the finished payment and fetching its status. Three of these requests share one path.
 * A public method sets a trigger LiveData, and switchMap turns each trigger value into a
 * repository LiveData. Further switchMaps then split each response into separate status and data
 * streams. Order creation instead writes its results from a repository callback, and the
 * repository is disposed when this ViewModel is cleared.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import callbacks.ResultCallback
import com.razorpay.PaymentData
import belrinex.ProcessState
import belrinex.RetryAction
import jobprofile.viewmodel.JobProfileStatusFeature
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobSeekerPackageData
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobSeekerPackages
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder
import jobpayment.JobSeekerPaymentStatus
import app.jobs.repository.JobSeekerPaymentRepository
import javax.inject.Inject

class JobSeekerPaymentsViewModel @Inject constructor(
    private val jobSeekerPaymentsRepository: JobSeekerPaymentRepository,
    val jobProfileStatusFeature: JobProfileStatusFeature
) : ViewModel() {

    /**
     * Incremented on every benefits request so the trigger gets a new value each time; the mapping
     * ignores the number itself.
     */
    private var count = 0

    // packages benefits requests
    private val _jobSeekerPaymentsBenefitsDataTrigger = MutableLiveData<Int>()
    /**
     * switchMap only runs while a downstream LiveData is observed, so the fetch starts once a
     * status or data observer is active; each new trigger value drops the previous repository
     * LiveData and switches to the new one.
     */
    private val _jobSeekerPaymentsBenefitsResponse =
        _jobSeekerPaymentsBenefitsDataTrigger.switchMap {
            jobSeekerPaymentsRepository.fetchMonetizationBenefits()
        }

    /**
     * Copies each response's status into a fresh LiveData; this and jobSeekerPaymentsBenefitsData
     * are two views of the same response.
     */
    val jobSeekerPaymentsBenefitsStatus = _jobSeekerPaymentsBenefitsResponse.switchMap {
        val data = MutableLiveData<ApiCallStatus>(it.status)
        return@switchMap data
    }

    val jobSeekerPaymentsBenefitsData = _jobSeekerPaymentsBenefitsResponse.switchMap {
        val data = MutableLiveData<JobSeekerPackageData>(it.data)
        return@switchMap data
    }

    // Payment related data & action request
    private var _jobSeekerPackageOrderStatus =
        MutableLiveData<ApiCallStatus>()
    private var _jobSeekerPackageOrderData =
        MutableLiveData<RazorpayOrder>()
    val jobSeekerPackageOrderData: LiveData<RazorpayOrder>
        get() = _jobSeekerPackageOrderData
    val jobSeekerPackageOrderStatus: LiveData<ApiCallStatus>
        get() = _jobSeekerPackageOrderStatus

    //Validate Payment related data
    private val _paymentStatus: MutableLiveData<ProcessState> =
        MutableLiveData()
    val paymentStatus: LiveData<ProcessState>
        get() = _paymentStatus

    private val _retryOptions: MutableLiveData<RetryAction> =
        MutableLiveData()
    val retryOptions: LiveData<RetryAction>
        get() = _retryOptions

    //Validate Payment related action request
    private val _paymentValidationTrigger = MutableLiveData<PaymentData>()
    private val _paymentValidationResponse =
        _paymentValidationTrigger.switchMap {
            // The !! holds because startPaymentValidation, the only writer of the trigger, takes a
            // non-null PaymentData.
            jobSeekerPaymentsRepository.validatePackageOrder(it!!)
        }
    val paymentValidationStatus = _paymentValidationResponse.switchMap {
        val data = MutableLiveData<ApiCallStatus>(it.status)
        return@switchMap data
    }

    //Fetch payment request for Job Seeker
    private var _jobSeekerPaymentStatusTrigger = MutableLiveData<Int>()
    private var _jobSeekerPaymentStatusResponse =
        _jobSeekerPaymentStatusTrigger.switchMap {
            jobSeekerPaymentsRepository.fetchPaymentStatus(it!!)
        }
    val jobSeekerPaymentStatus = _jobSeekerPaymentStatusResponse.switchMap {
        val data = MutableLiveData<ApiCallStatus>(it.status)
        return@switchMap data
    }
    val jobSeekerPaymentStatusData = _jobSeekerPaymentStatusResponse.switchMap {
        val data = MutableLiveData<JobSeekerPaymentStatus>(it.data)
        return@switchMap data
    }

    override fun onCleared() {
        super.onCleared()
        // Ties the repository's dispose call to this ViewModel's lifetime.
        jobSeekerPaymentsRepository.dispose()
    }

    fun fetchJobSeekerPaymentsBenefitsData() {
        _jobSeekerPaymentsBenefitsDataTrigger.value = count++
    }

    fun createJobSeekerPackageOrder(jobPackage: JobSeekerPackages) {
        // LOADING is set before the request so observers can show progress, and each callback
        // branch then overwrites it with the outcome. Setting value requires the main thread, so
        // these callbacks must arrive on it.
        _jobSeekerPackageOrderStatus.value = ApiCallStatus.LOADING
        jobSeekerPaymentsRepository.createPackageOrder(
            jobPackage,
            object : ResultCallback<RazorpayOrder> {
                override fun onSuccess(`object`: RazorpayOrder) {
                    // Status is set before the order, so a status observer reacting to SUCCESS may
                    // still read the previous order from jobSeekerPackageOrderData.
                    _jobSeekerPackageOrderStatus.value = ApiCallStatus.SUCCESS
                    _jobSeekerPackageOrderData.value = `object`

                }

                override fun onError(message: String?) {
                    _jobSeekerPackageOrderStatus.value = ApiCallStatus.ERROR
                }

                override fun onFailure(message: String?) {
                    _jobSeekerPackageOrderStatus.value = ApiCallStatus.FAILURE
                }
            })
    }

    fun setPaymentStatus(paymentStatus: ProcessState) {
        _paymentStatus.value = paymentStatus
    }

    fun setRetryOptions(retryOptions: RetryAction) {
        _retryOptions.value = retryOptions
    }

    fun startPaymentValidation(paymentData: PaymentData) {
        _paymentValidationTrigger.value = paymentData
    }

    fun getJobSeekerPaymentStatus(companyPaymentId: Int) {
        // The id reaches fetchPaymentStatus through the trigger's switchMap; the result comes out
        // in jobSeekerPaymentStatus and jobSeekerPaymentStatusData.
        _jobSeekerPaymentStatusTrigger.value = companyPaymentId
    }

}
