package app.tracking2;


import subjects.EventSubject;
import subjects.SubjectFactory;


import disposables.SubscriptionHandle;

import functions.EventConsumer;

import java.util.concurrent.TimeUnit;

import app.media.DebugLog;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

// Delivers only the last event of each burst to the consumer, on the main thread.
public class DebounceTrackingBus<T> {
    private final EventConsumer<T> consumer;
    private final EventSubject<T> subject;
    private final SubscriptionHandle subscription;

    public DebounceTrackingBus(final EventConsumer<T> consumer, final EventConsumer<Throwable> errorConsumer, int millis) {
        this.consumer = consumer;
        subject = SubjectFactory.create();
        // An event is emitted only after millis pass with no newer one. For example, with
        // millis=300, posts at 0, 100 and 200 ms deliver just the 200 ms event, at 500 ms.
        subscription = subject
                .debounce(millis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onCallback, errorConsumer);
    }

    private void onCallback(final T event) {
        DebugLog.log("debug_acme : DebounceTrackingBus", "onCallback: " + Thread.currentThread().getName());
        // Consumer failures are caught and logged so the subscription stays alive. An error
        // reaching errorConsumer would end the stream.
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
     * After this, posted events are no longer delivered to the consumer.
     */
    public void close() {
        subscription.dispose();
    }
}
