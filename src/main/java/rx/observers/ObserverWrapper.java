/*
 * Passes success and error signals of a SingleObserver unchanged to downstream. The subscription
 * handle goes into an AtomicReference owned by the caller instead of downstream.
 */
package rx.observers;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ObserverWrapper<T> implements SingleObserver<T> {

    final AtomicReference<Disposable> parent;
    final SingleObserver<? super T> downstream;

    public ObserverWrapper(AtomicReference<Disposable> parent, SingleObserver<? super T> downstream) {
        this.parent = parent;
        this.downstream = downstream;
    }

    @Override
    public void onError(Throwable throwable) {
        downstream.onError(throwable);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Downstream never receives onSubscribe from this wrapper; the handle is stored only in
        // the parent reference.
        DisposableHelper.replace(parent, disposable);
    }

    @Override
    public void onSuccess(T t) {
        downstream.onSuccess(t);
    }
}
