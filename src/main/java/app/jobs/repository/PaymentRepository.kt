/*
 * Creates Razorpay orders and validates Razorpay payments through the job API. Both paths return
 * noInternet first when networkHelper reports no network. createRazorpayOrder sends multipart
 * fields plus a JSON text field and subscribes on the io scheduler. It returns its LiveData at
 * once and sets the value later on the main thread. Each order subscription joins the shared
 * CompositeDisposable, so dispose() cancels pending orders. Any later subscription added to that
 * disposed container is disposed immediately. validateRazorPayPayment is a suspend call wrapped in
 * safeApiCall.
 */
package app.jobs.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import helpers.safeApiCall

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import app.jobs3.ApiHolder

import lokal.feature.jobs.api.JobApiInterface
import lokal.feature.jobs.datamodels.PaymentDataModel
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder

import connectivity.NetworkHelper

import org.json.JSONException
import org.json.JSONObject

import app.net.RequestBodyFactory

import retrofit2.Response

class PaymentRepository(
    private val networkHelper: NetworkHelper,
    private val jobApiClientCreator: ApiHolder,
    private val jobApiInterface: JobApiInterface,
    private val disposable: CompositeDisposable?
) {

    fun createRazorpayOrder(paymentDataModel: PaymentDataModel?): LiveData<Resource<RazorpayOrder>> {
        if (networkHelper.isNetworkAvailable().not()) return MutableLiveData(Resource.noInternet())

        // The JSON holds type 4 and the package id. With org.json, putting a null package id
        // removes the key rather than storing null.
        val `object` = JSONObject()
        try {
            `object`.put(
                "type",
                4
            )
            `object`.put("packge_id", paymentDataModel?.packageId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // A null model or null fields become -1 for amount, package id and submission id.
        val order = jobApiClientCreator.rxJobApi.createRazorpayOrder(
            RequestBodyFactory.createIntBody(3),
            RequestBodyFactory.createIntBody(paymentDataModel?.amount ?: -1),
            RequestBodyFactory.createIntBody(paymentDataModel?.packageId ?: -1),
            RequestBodyFactory.createIntBody(paymentDataModel?.submissionId ?: -1),
            RequestBodyFactory.createTextBody(`object`.toString())
        )

        // The caller gets this LiveData before the network answers; it stays empty until onNext or
        // onError runs.
        val result = MutableLiveData<Resource<RazorpayOrder>>()
        order.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Response<RazorpayOrder>> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    disposable?.add(d)
                }

                // A successful response with a null body leaves result unset. Otherwise the key-id
                // response header is copied onto the order before success is posted.
                override fun onNext(responseBody: Response<RazorpayOrder>) {
                    if (responseBody.isSuccessful) {
                        val orderResponse = responseBody.body()
                        if (orderResponse != null) {
                            orderResponse.razorpayKeyId = responseBody.headers()["key-id"]
                            result.value = Resource.success(orderResponse)
                        }
                    } else result.value = Resource.error(responseBody.message(), null)
                }

                override fun onError(e: Throwable) {
                    // The error message carries the full stack trace text, not just the exception
                    // message.
                    result.value = Resource.error(e.stackTraceToString(), null)
                }
            })
        return result
    }

    suspend fun validateRazorPayPayment(
        razorPayPaymentId: String?,
        razorPaySignature: String?,
        orderRowId: Int?,
        userRole: Int?
    ): Resource<Unit> {
        if (networkHelper.isNetworkAvailable().not()) return Resource.noInternet()
        // Null ids are sent as empty text and null ints as -1.
        return safeApiCall(
            jobApiInterface.validateRazorPayPayment(
                RequestBodyFactory.createTextBody(razorPayPaymentId ?: ""),
                RequestBodyFactory.createTextBody(razorPaySignature ?: ""),
                RequestBodyFactory.createIntBody(orderRowId ?: -1),
                RequestBodyFactory.createIntBody(userRole ?: -1)
            )
        )
    }

    /**
     * Cancels any order subscriptions still in flight. After this the container disposes anything
     * added to it at once.
     */
    fun dispose() {
        disposable?.dispose()
    }
}
