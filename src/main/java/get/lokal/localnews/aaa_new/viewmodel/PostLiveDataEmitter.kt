/*
 * Drives a LiveData builder through loading one post. It emits loading first, then either an empty
 * result when the device is offline or a result built from the repository outcome, and it updates
 * the view model's connection state on both failure paths.
 */
package get.lokal.localnews.aaa_new.viewmodel

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.viewModelScope
import app.ads.ConnectionStatusView
import kotlinx.coroutines.async
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.posts.Post

private suspend fun LiveDataScope<Resource<out Post>>.emitPostState(model: SwipeFeedViewModel, id: Int) {
    emit(Resource.loading(null))

    // Being offline ends the load before any fetch and marks the view model as NO_CONNECTION.
    if (!model.connectivityChecker.isConnected()) {
        model.setConnectionState(ConnectionStatusView.ConnectionState.NO_CONNECTION)
        emit(Resource.empty())
        return
    }

    // The fetch runs in viewModelScope rather than in the LiveData block, and this line suspends
    // until it finishes.
    val result = model.viewModelScope.async { fetchPost(model, id) }.await()
    when (result.status) {
        // ERROR and FAILURE both become an error Resource whose message is the status name, such
        // as "FAILURE"; every other status is emitted as success with the fetched data.
        ApiCallStatus.ERROR, ApiCallStatus.FAILURE -> {
            model.setConnectionState(ConnectionStatusView.ConnectionState.ERROR)
            emit(Resource.error(result.status.name, null, result.throwable))
        }

        else -> emit(Resource.success(result.data))
    }
}
