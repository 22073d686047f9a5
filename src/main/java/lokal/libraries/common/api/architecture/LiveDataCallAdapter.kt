/*
 * Adapts a Retrofit call into LiveData. adapt wraps each call in CallLiveData, which enqueues the
 * request the first time an observer becomes active. It then posts one ApiResponse, built either
 * from the HTTP response or from the failure.
 */
package lokal.libraries.common.api.architecture

import androidx.lifecycle.LiveData
import logging.DebugLogger
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.CallAdapter
import retrofit2.Response

/**
 * Retrofit [CallAdapter] that wraps a call in [LiveData].
 */
class LiveDataCallAdapter<R>(private val responseType: Type) : CallAdapter<R, LiveData<ApiResponse<R>>> {

    /**
     * This is the body type passed in by LiveDataCallAdapterFactory, for example User rather than
     * ApiResponse<User>, so Retrofit converts the raw body into it.
     */
    override fun responseType(): Type {
        return responseType
    }

    override fun adapt(call: Call<R>): LiveData<ApiResponse<R>> {
        return CallLiveData(call)
    }

    /**
     * [LiveData] that enqueues the call when it first becomes active.
     */
    class CallLiveData<R>(private val call: Call<R>) : LiveData<ApiResponse<R>>() {
        /** Ensures the call is enqueued only once. */
        private var started = AtomicBoolean(false)

        override fun onActive() {
            super.onActive()
            // Later activations, such as an observer leaving and returning, skip this block and
            // see the already posted value; a Retrofit Call can be executed only once.
            if (started.compareAndSet(false, true)) {
                call.enqueue(object : Callback<R> {
                    override fun onResponse(call: Call<R>, response: Response<R>) {
                        DebugLogger.log("LiveDataCallAdapter onResponse is " + response.code())
                        // postValue works from any thread, so delivery does not depend on which
                        // executor runs the callback.
                        postValue(ApiResponse.fromResponse(response))
                    }

                    override fun onFailure(call: Call<R>, throwable: Throwable) {
                        DebugLogger.log("LiveDataCallAdapter onFailure is " + throwable.message)
                        postValue(ApiResponse.fromError<R>(throwable))
                    }
                })
            }
        }
    }
}
