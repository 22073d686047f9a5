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
import subscription.SubscriptionHandle;
import callbacks.CompletionAction;
import callbacks.EventConsumer;
import disposal.DisposableHelper;
import errors.ErrorReporter;
import plugins.ErrorPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver<T>
        extends AtomicReference<SubscriptionHandle>
        implements Observer<T>, SubscriptionHandle {

    private static final long serialVersionUID = -7251123623727029452L;
    final EventConsumer<? super T> onNextConsumer;
    final EventConsumer<? super Throwable> onErrorConsumer;
    final CompletionAction onCompleteAction;
    final EventConsumer<? super SubscriptionHandle> onSubscribeConsumer;
    public CallbackObserver(EventConsumer<? super T> onNext, EventConsumer<? super Throwable> onErrorConsumer, CompletionAction onComplete, EventConsumer<? super SubscriptionHandle> onSubscribe) {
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
                ErrorReporter.report(e);
                ErrorPlugins.onUnhandled(e);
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
                ErrorReporter.report(ex);
                // The CompositeException joins the original error and the consumer's failure, so
                // neither is lost.
                ErrorPlugins.onUnhandled(new CompositeException(e, ex));
            }
        } else {
            // After termination or disposal there is no consumer to take the error, so it goes to
            // the unhandled hook.
            ErrorPlugins.onUnhandled(e);
        }
    }
    @Override
    public void onNext(T value) {
        if (!isDisposed()) {
            try {
                onNextConsumer.accept(value);
            } catch (Throwable e) {
                ErrorReporter.report(e);
                get().dispose();
                // A failing value consumer becomes an error signal; onError runs the error
                // consumer only if the observer is still not disposed.
                onError(e);
            }
        }
    }
    @Override
    public void onSubscribe(SubscriptionHandle disposable) {
        // The body runs only when setOnce accepts this handle.
        if (DisposableHelper.setOnce(this, disposable)) {

            try {
                // The consumer receives this observer rather than the raw upstream handle, so it
                // can cancel through dispose().
                onSubscribeConsumer.accept(this);
            } catch (Throwable e) {
                ErrorReporter.report(e);
                disposable.dispose();
                // The upstream is disposed first, then the failure goes through the normal error
                // path.
                onError(e);
            }
        }
    }
}
