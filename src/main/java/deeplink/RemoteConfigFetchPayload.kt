/*
 * The EventBus message fetchLatestConfig posts when it runs without a caller waiting: whether the
 * background fetch succeeded.
 */
package deeplink

enum class RemoteConfigFetchEvent {
    BACKGROUND_FETCH_SUCCESS,
    BACKGROUND_FETCH_FAILURE
}

class RemoteConfigFetchPayload(val event: RemoteConfigFetchEvent)
