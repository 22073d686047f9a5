/*
 * Forwards visible-range updates to a consumer at a limited rate. post pushes a VisibleState into
 * a subject, and a value equal to the previous one is dropped. A value is delivered only after
 * throttleTime milliseconds pass with no newer one, and delivery runs on the Android main thread.
 * stop ends the pipeline for good.
 */
package app.tracking;

import java.util.concurrent.TimeUnit;

import app.media.DebugLog;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ThrottleTrackingBus {
    private static final String tag = "debug_app : ThrottleTrackingBus";
    private final io.reactivex.functions.Consumer<VisibleState> consumer;
    private final io.reactivex.subjects.Subject<VisibleState> subject;
    private final io.reactivex.disposables.Disposable subscription;

    public ThrottleTrackingBus(
            io.reactivex.functions.Consumer<VisibleState> consumer, io.reactivex.functions.Consumer<Throwable> errorConsumer, int throttleTime) {
        this.consumer = consumer;

        subject = io.reactivex.subjects.PublishSubject.create();
        // throttleWithTimeout emits only the last value of a burst. Posting (0,4), (0,5), (0,6)
        // within the window delivers only (0,6), and posting (0,6) twice in a row emits it once
        // because distinctUntilChanged uses VisibleState.equals.
        subscription =
                subject.distinctUntilChanged()
                        .throttleWithTimeout(throttleTime, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(this::deliver, errorConsumer);
    }

    /**
     * Consumer exceptions are logged and swallowed here. A failing callback therefore never
     * reaches errorConsumer or ends the subscription.
     */
    private void deliver(VisibleState visibleState) {
        DebugLog.log(tag, "onCallback: " + Thread.currentThread().getName());
        try {
            consumer.accept(visibleState);
        } catch (Exception ex) {
            DebugLog.log(tag, "onCallback: exception: " + ex.getMessage());
        }
    }

    public void post(VisibleState visibleState) {
        subject.onNext(visibleState);
    }

    /**
     * After dispose, later post calls still reach the subject but nothing is delivered.
     */
    public void stop() {
        subscription.dispose();
    }

    public static class VisibleState {
        final int first, last;

        public VisibleState(int first, int last) {
            this.first = first;
            this.last = last;
        }

        public int getFirst() {
            return first;
        }

        public int getLast() {
            return last;
        }

        /**
         * Equality depends only on first and last. That is what lets distinctUntilChanged drop a
         * repeated range.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            VisibleState that = (VisibleState)o;
            return first == that.first && last == that.last;
        }

        @Override
        public int hashCode() {
            int result = first;
            result = 31 * result + last;
            return result;
        }

        @Override
        public String toString() {
            return "VisibleState{"
                    + "first=" + first
                    + ", last=" + last
                    + '}';
        }
    }
}
