/*
 * Turns four callbacks into an Observer that is also its own subscription handle, keeping the
 * upstream handle in the AtomicReference it extends. onSubscribe stores the handle once and passes
 * this observer to the subscribe callback. onNext forwards values while the observer is not
 * disposed. onComplete and onError first set the reference to the DISPOSED sentinel, so any later
 * signal is dropped. A failure inside a callback is reported and sent to the plugins'
 * unhandled-error hook instead of being thrown to the caller.
 */
package rx.observers;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver<T>
        extends AtomicReference<Disposable>
        implements Observer<T>, Disposable {

    private static final long serialVersionUID = -7251123623727029452L;
    final Consumer<? super T> onNextConsumer;
    final Consumer<? super Throwable> onErrorConsumer;
    final Action onCompleteAction;
    final Consumer<? super Disposable> onSubscribeConsumer;
    public CallbackObserver(Consumer<? super T> onNext, Consumer<? super Throwable> onErrorConsumer, Action onComplete, Consumer<? super Disposable> onSubscribe) {
        this.onNextConsumer = onNext;
        this.onErrorConsumer = onErrorConsumer;
        this.onCompleteAction = onComplete;
        this.onSubscribeConsumer = onSubscribe;
    }
    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }
    @Override
    public boolean isDisposed() {
        // Disposed state has no separate flag; it is the sentinel value held in the reference.
        return get() == DisposableHelper.DISPOSED;
    }
    @Override
    public void onComplete() {
        if (!isDisposed()) {
            // The reference is set to DISPOSED before the action runs, so an onComplete or onError
            // that re-enters or arrives later finds isDisposed true.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onCompleteAction.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
        }
    }
    @Override
    public void onError(Throwable e) {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);

            try {
                onErrorConsumer.accept(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // The CompositeException joins the original error and the consumer's failure, so
                // neither is lost.
                RxJavaPlugins.onError(new CompositeException(e, ex));
            }
        } else {
            // After termination or disposal there is no consumer to take the error, so it goes to
            // the unhandled hook.
            RxJavaPlugins.onError(e);
        }
    }
    @Override
    public void onNext(T value) {
        if (!isDisposed()) {
            try {
                onNextConsumer.accept(value);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                get().dispose();
                // A failing value consumer becomes an error signal; onError runs the error
                // consumer only if the observer is still not disposed.
                onError(e);
            }
        }
    }
    @Override
    public void onSubscribe(Disposable disposable) {
        // The body runs only when setOnce accepts this handle.
        if (DisposableHelper.setOnce(this, disposable)) {

            try {
                // The consumer receives this observer rather than the raw upstream handle, so it
                // can cancel through dispose().
                onSubscribeConsumer.accept(this);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                disposable.dispose();
                // The upstream is disposed first, then the failure goes through the normal error
                // path.
                onError(e);
            }
        }
    }
}
