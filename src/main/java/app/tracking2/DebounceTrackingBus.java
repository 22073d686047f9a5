/*
 * Callers post events into an RxJava subject from any thread, and a debounced subscription
 * forwards the surviving events to one consumer until close disposes it.
 */
package app.tracking2;


import io.reactivex.subjects.PublishSubject;


import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import app.media.DebugLog;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

// Delivers only the last event of each burst to the consumer, on the main thread.
public class DebounceTrackingBus<T> {
    private final Consumer<T> consumer;
    private final PublishSubject<T> subject;
    private final Disposable subscription;

    /**
     * millis is the quiet period. With 500, posts at 0, 200 and 400 ms deliver only the 400 ms
     * event, at about 900 ms. A stream error goes to errorConsumer and ends the subscription.
     */
    public DebounceTrackingBus(final Consumer<T> consumer, final Consumer<Throwable> errorConsumer, int millis) {
        this.consumer = consumer;
        subject = PublishSubject.create();
        subscription = subject
                .debounce(millis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onCallback, errorConsumer);
    }

    /**
     * Exceptions from the consumer are caught and logged here, so they never reach the stream as
     * an error that would end the subscription.
     */
    private void onCallback(final T event) {
        DebugLog.log("debug_acme : DebounceTrackingBus", "onCallback: " + Thread.currentThread().getName());
        try {
            consumer.accept(event);
        } catch (final Exception e) {
            DebugLog.log("debug_acme : DebounceTrackingBus", "onCallback: exception: " + e.getMessage());
        }
    }

    public void post(final T event) {
        subject.onNext(event);
    }

    /**
     * After disposal, events posted later and any event still waiting out its quiet period are not
     * delivered.
     */
    public void close() {
        subscription.dispose();
    }
}
