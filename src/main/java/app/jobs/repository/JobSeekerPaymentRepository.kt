/*
 * Runs the payment flow for job seeker packages: it loads package benefits, creates a Razorpay
 * order, validates a completed payment and checks its status. The benefits, validation and status
 * methods each return LiveData. They either return a preset noInternet or error Resource, or build
 * a NetworkBoundResource whose createCall makes the request on the shared appExecutors.
 * createPackageOrder uses RxJava instead and reports through a ResultCallback. Its subscription
 * goes into the injected CompositeDisposable, which dispose() clears. validatePackageOrder reads
 * the order row id from preferences, so that id must be saved after an order is created and before
 * validation runs.
 */
package app.jobs.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import callbacks.ResultCallback
import com.razorpay.PaymentData
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import lokal.libraries.common.api.architecture.ApiResponse
import lokal.libraries.common.api.architecture.AppExecutors
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.architecture.NetworkBoundResource as ResourceCall
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobSeekerPackageData
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobSeekerPackages
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder
import lokal.libraries.common.utils.PrefUtils
import org.json.JSONException
import org.json.JSONObject
import jobpayment.JobSeekerPaymentStatus
import app.jobs3.ApiHolder
import app.net.RequestBodyFactory
import resources.StringRes
import retrofit2.Response
import app.media.AppInfoUtils
import app.media.DebugLog
import app.media.DeviceInfoUtils
import app.media.NetworkUtils
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class JobSeekerPaymentRepository @Inject constructor(
    @ApplicationContext val application: Context,
    appExecutors: AppExecutors,
    private val jobApiClientCreator: ApiHolder,
    private val disposable: CompositeDisposable?
) {
    /**
     * This is assigned in the init block from the constructor parameter and is handed to every
     * NetworkBoundResource created here.
     */
    private val appExecutors: AppExecutors

    companion object {

    }

    /**
     * An orderRowId of -1 marks a missing order. It gets an error Resource straight away, with no
     * request made.
     */
    fun fetchPaymentStatus(orderRowId: Int): MutableLiveData<Resource<JobSeekerPaymentStatus>> {
        if (!NetworkUtils.isNetworkConnected(application))
            return MutableLiveData(Resource.noInternet())

        if (orderRowId == -1)
            return MutableLiveData(Resource.error())

        // NetworkBoundResource calls createCall to start the request, and asLiveData exposes the
        // state of its Resource.
        return object : ResourceCall<JobSeekerPaymentStatus>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<JobSeekerPaymentStatus>> {
                val jobApiInterface = jobApiClientCreator.jobApi
                val orderRowRequestBody =
                    RequestBodyFactory.createIntBody(orderRowId)
                return jobApiInterface.getJobSeekerPaymentStatus(orderRowRequestBody)
            }
        }.asLiveData()
    }


    /**
     * After a CompositeDisposable is disposed, any disposable added to it later is disposed at
     * once. A createPackageOrder call made after this is therefore cancelled as soon as it
     * subscribes.
     */
    fun dispose() {
        disposable?.dispose()
    }

    fun fetchMonetizationBenefits(): MutableLiveData<Resource<JobSeekerPackageData>> {
        if (!NetworkUtils.isNetworkConnected(application))
            return MutableLiveData(Resource.noInternet())

        return object : ResourceCall<JobSeekerPackageData>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<JobSeekerPackageData>> {
                val androidId = DeviceInfoUtils.getDeviceId(application)
                val jobApiInterface = jobApiClientCreator.jobApi
                // The device id must be non-null. A null id throws inside createCall.
                return jobApiInterface.getJobSeekerMonetizationBenefitsData(androidId!!)
            }
        }.asLiveData()
    }

    fun createPackageOrder(
        packages: JobSeekerPackages?,
        callback: ResultCallback<RazorpayOrder>
    ) {
        // Both amount and id must be present. Otherwise the callback gets the package error string
        // and no order request is sent.
        if (packages?.amount == null || packages.id == null) {
            callback.onError(application.getString(StringRes.PACKAGE_ERROR))
            return
        }

        val jsonObject = JSONObject()
        try {
            jsonObject.put("type", "Jobs")
            jsonObject.put("packge_id", packages.id)
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }

        val moduleId = RequestBodyFactory.createIntBody(2)
        // The amount is multiplied by 100, so an amount of 99 is sent as 9900.
        val amount = RequestBodyFactory.createIntBody((packages.amount ?: 0)*100)
        val packageId=RequestBodyFactory.createIntBody(packages.id ?: 0)
        val appVersion = RequestBodyFactory.createTextBody(AppInfoUtils.getVersionName(application))
        val jsonString = RequestBodyFactory.createTextBody(jsonObject.toString())
        // The request runs on the IO scheduler, and its results come back on the main thread, so
        // the callbacks may update UI.
        jobApiClientCreator.rxJobApi
            .createJobSeekerPackageOrder(moduleId, amount, packageId, appVersion, jsonString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Response<RazorpayOrder>> {
                override fun onSubscribe(d: Disposable) {
                    // The subscription is tracked only when a CompositeDisposable was injected.
                    // With null it cannot be cancelled through dispose().
                    disposable?.add(d)
                }

                override fun onNext(response: Response<RazorpayOrder>) {
                    if (response.isSuccessful) {
                        // If a successful response has no body, neither callback is invoked.
                        val orderId = response.body()
                        if (orderId != null) {
                            // The Razorpay key id comes from the response header rather than the
                            // body, and is null if that header is missing.
                            orderId.razorpayKeyId = response.headers()["key-id"]
                            callback.onSuccess(orderId)
                        }
                    } else {
                        // HTTP error responses go to onError with the status message. Thrown
                        // errors go to onFailure below.
                        callback.onError(response.message())
                    }
                }

                override fun onError(e: Throwable) {
                    callback.onFailure(e.message)
                }

                override fun onComplete() {
                    // Completion only logs, because the result was already delivered in onNext.
                    DebugLog.log("JobSeekerPaymentsReposi", "onComplete: ")
                }
            })
    }

    fun validatePackageOrder(paymentData: PaymentData): MutableLiveData<Resource<Unit>> {
        if (!NetworkUtils.isNetworkConnected(application))
            return MutableLiveData(Resource.noInternet())

        return object : ResourceCall<Unit>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<Unit>> {
                val jobApi = jobApiClientCreator.jobApi
                // The payment id and signature from the Razorpay PaymentData are sent with the
                // order row id stored in preferences and a constant 8.
                return jobApi.validateJobSeekerPackageOrder(
                    RequestBodyFactory.createTextBody(paymentData.paymentId),
                    RequestBodyFactory.createTextBody(paymentData.signature),
                    RequestBodyFactory.createIntBody(
                        PrefUtils.getInt(application, "seeker_razorpay_successful_order_row_id")
                    ),
                    RequestBodyFactory.createIntBody(8)
                )
            }
        }.asLiveData()
    }

    init {
        // Init blocks run after property initializers, in declaration order, so appExecutors is
        // set before any method can use it.
        this.appExecutors = appExecutors
    }
}
