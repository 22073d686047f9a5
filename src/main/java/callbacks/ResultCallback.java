package callbacks;

import io.reactivex.disposables.Disposable;

/**
 * Result of one request: the value on success, the server's message for a reply that is not a
 * success, and the error message when the call itself failed. A failure the callback does not
 * handle on its own goes to onError.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    default void onError(String message) {
    }

    default void onFailure(String message) {
        onError(message);
    }

    /** Receives the request's subscription as soon as it starts. */
    default void onSubscribe(Disposable disposable) {
    }
}
