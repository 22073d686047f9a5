/*
 * Runs a post request and an ad request in parallel on the io scheduler, pairs their results, and
 * exposes the outcome as LiveData of Resource holding a nullable post body and a nullable ad. An
 * ad failure is replaced by the value from adTypeFactory, so only the post decides the outcome: a
 * 2xx response gives success, a non-2xx response gives failure, and a thrown error gives error.
 * Both calls are created on the first asLiveData call (after a subclass has set its fields), and
 * the supplied CompositeDisposable owns the subscription.
 */
package lokal.libraries.common.api.architecture

import androidx.annotation.MainThread
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import logging.DebugLogger
import retrofit2.Response

/**
 * Designed for API calls where we do not care about a DB
 */
abstract class ApiResponseResourceRx<PostType, AdType : Any>(
    private val compositeDisposable: CompositeDisposable,
    private val adTypeFactory: () -> AdType
) {

    private val result: MediatorLiveData<Resource<Pair<PostType?, AdType?>>> = MediatorLiveData()

    private var fetchStarted = false

    init {
        result.value = Resource.loading(null)
    }

    private fun buildResultLiveData(): MutableLiveData<Resource<Pair<PostType?, AdType?>>> {
        val response = MutableLiveData<Resource<Pair<PostType?, AdType?>>>()

        val postResponseObservable = createPostCall().subscribeOn(Schedulers.io())

        // The fallback value keeps an ad error from reaching zip, while a post error still ends
        // the pipeline in onError, because zip fails as soon as either source fails.
        val adTypeFailureFunction = {
            it: Throwable -> adTypeFactory.invoke()
        }

        // "error resume result" case
        val adResultObservable = createAdCall()
            .onErrorReturn(adTypeFailureFunction)
            .subscribeOn(Schedulers.io())

        // zip both observables to get a Pair<Response, AdType>
        Observables.zip(postResponseObservable, adResultObservable) { postResponse, adResult ->
            Pair(postResponse, adResult)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Pair<Response<PostType>, AdType>> {
                override fun onSubscribe(d: Disposable) {
                    // Adding the disposable lets whoever clears compositeDisposable cancel both
                    // requests, after which no Resource is delivered.
                    compositeDisposable.add(d)
                }

                // This runs on the main thread because of observeOn, which setting a LiveData
                // value requires.
                override fun onNext(t: Pair<Response<PostType>, AdType>) {
                    val postResponse = t.first

                    if (postResponse.isSuccessful) {
                        // A successful response may still have a null body, which is why the post
                        // slot of the pair is nullable.
                        val postBody = postResponse.body() // The post response body

                        val adResult = t.second // The ad result

                        response.value = Resource.success(Pair(postBody, adResult))
                    } else {
                        onFetchFailed()
                        response.value = Resource.failure()
                    }
                }

                override fun onError(e: Throwable) {
                    onFetchFailed()
                    // A throwable without a message yields an empty error string.
                    response.value = Resource.error(e.message ?: "", null)
                }

                override fun onComplete() { }
            })

        return response
    }

    private fun fetchFromNetwork() {
        DebugLogger.log("ApiResponseResourceRx fetchFromNetwork")

        val pairResultToObserve = buildResultLiveData()

        // Forwards the first Resource from the Rx pipeline and then detaches, so the result
        // changes at most once after loading.
        result.addSource(pairResultToObserve) { response ->
            result.removeSource(pairResultToObserve)
            setValue(response!!)
        }
    }

    @MainThread
    protected abstract fun createPostCall(): Observable<Response<PostType>>

    @MainThread
    protected abstract fun createAdCall(): Observable<AdType>

    protected open fun onFetchFailed() {
    }

    /** Starts the fetch on the first call: a subclass's constructor properties are not yet set during this class's init. */
    fun asLiveData(): MutableLiveData<Resource<Pair<PostType?, AdType?>>> {
        if (!fetchStarted) {
            fetchStarted = true
            fetchFromNetwork()
        }
        return result
    }

    @MainThread
    private fun setValue(newValue: Resource<Pair<PostType?, AdType?>>) {
        if (result.value != newValue) {
            result.value = newValue
        }
    }
}
