/*
 * Exposes one network request as LiveData of Resource. The value starts as loading, then the code
 * observes the LiveData from createCall and turns the first ApiResponse into success or error.
 * Fetching begins in the constructor, so a subclass must be able to build its call before its own
 * initializers run.
 */
package lokal.libraries.common.api.architecture

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import logging.DebugLogger

/**
 * A generic class that provides a resource loaded from the network.
 */
abstract class NetworkBoundResource<RequestType> @MainThread constructor(private val appExecutors: AppExecutors) {

    /**
     * The mediator is read once at construction, so a subclass can supply its own by overriding
     * mediatorLiveData; the default getter builds a new one on every read.
     */
    private val result: MediatorLiveData<Resource<RequestType>> = mediatorLiveData

    protected open val mediatorLiveData: MediatorLiveData<Resource<RequestType>>
        get() = MediatorLiveData()
    
    init {
        result.value = Resource.loading(null)
        fetchFromNetwork()
    }

    @MainThread
    protected abstract fun createCall(): LiveData<ApiResponse<RequestType>>

    @MainThread
    private fun fetchFromNetwork() {
        DebugLogger.log("$TAG fetchFromNetwork")
        val apiResponse = createCall()
        // The source is removed on its first emission, so each instance handles only one response.
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            when (response) {
                is ScreenComponent -> {
                    DebugLogger.log("$TAG fetchFromNetwork")
                    setValue(Resource.success(response.body))
                }
                is EmptyApiResponse -> {
                    DebugLogger.log("$TAG fetchFromNetwork")
                }
                is ApiErrorResponse -> {
                    DebugLogger.log("$TAG fetchFromNetwork")

                    // onFetchFailed runs before the error is published, so a subclass hook sees
                    // the failure before any observer does.
                    onFetchFailed()
                    setValue(
                        Resource.error(
                            response.errorMessage,
                            null
                        )
                    )
                }
            }
        }
    }

    protected open fun onFetchFailed() {
    }

    fun asLiveData(): MutableLiveData<Resource<RequestType>> {
        return result
    }

    @MainThread
    private fun setValue(newValue: Resource<RequestType>) {
        // The update is skipped when the new Resource equals the current one, so observers are not
        // notified again for the same state.
        if (result.value != newValue) {
            result.value = newValue
        }
    }

    companion object {
        const val TAG = "NetworkBoundResource"
    }
}
