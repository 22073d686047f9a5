/*
 * Base class for observers that serialize emissions to a downstream Observer with a queue and the
 * wip counter inherited from WipCounter. A caller that moves wip from 0 to 1 emits directly
 * through accept. Any other caller queues its value and increments wip, and whichever caller
 * raised wip from 0 runs QueueDrainHelper.drain. The drain reads the cancelled, done and error
 * state through the QueueDrainSink methods.
 */
package rx.observers;

import io.reactivex.Observer;
import subscription.SubscriptionHandle;
import queues.SimpleQueue;
import drain.QueueDrainHelper;
import drain.QueueDrainSink;

public abstract class QueueDrainObserver<T, U, V> extends SinkBase implements Observer<T>, QueueDrainSink<U, V> {
   protected final Observer<? super V> downstream;
   protected final SimpleQueue<U> queue;
   protected volatile boolean cancelled;
   protected volatile boolean done;
   /**
    * Read by the drain through getError.
    */
   protected Throwable error;

   public QueueDrainObserver(Observer<? super V> downstream, SimpleQueue<U> queue) {
      this.downstream = downstream;
      this.queue = queue;
   }

   /**
    * The default delivers nothing, so values reach downstream only when a subclass overrides it.
    */
   @Override
   public void accept(Observer<? super V> observer, U value) {
   }

   @Override
   public final int addAndGetWip(int value) {
      return this.wip.addAndGet(value);
   }

   @Override
   public final boolean isCancelled() {
      return this.cancelled;
   }

   @Override
   public final boolean isDone() {
      return this.done;
   }

   /**
    * Returns true only for the caller that moved wip from 0; for example, wip 0 gives true and
    * becomes 1, while wip 2 gives false and becomes 3.
    */
   public final boolean enter() {
      return this.wip.getAndIncrement() == 0;
   }

   public final boolean tryEnter() {
      // Reading wip first skips the compare-and-set when a drain is clearly running.
      return this.wip.get() == 0 && this.wip.compareAndSet(0, 1);
   }

   @Override
   public final Throwable getError() {
      return this.error;
   }

   protected final void emitOrQueue(U v, boolean delayError, SubscriptionHandle dispose) {
      Observer<? super V> actual = this.downstream;
      SimpleQueue<U> queue = this.queue;
      // Emit directly when no drain is running, otherwise queue and let the drain loop deliver.
      if (this.wip.get() == 0 && this.wip.compareAndSet(0, 1)) {
         this.accept(actual, v);
         // If other callers queued values while accept ran, wip is still above zero and this
         // caller must drain them; for example, 2 minus 1 leaves 1, so the drain runs.
         if (this.addAndGetWip(-1) == 0) {
            return;
         }
      } else {
         queue.offer(v);
         if (!this.enter()) {
            return;
         }
      }

      QueueDrainHelper.drain(queue, actual, delayError, dispose, this);
   }

   protected final void emitOrQueueIfEmpty(U v, boolean delayError, SubscriptionHandle dispose) {
      Observer<? super V> actual = this.downstream;
      SimpleQueue<U> queue = this.queue;
      // Emit directly only if nothing is already waiting in the queue, to keep ordering.
      if (this.wip.get() == 0 && this.wip.compareAndSet(0, 1)) {
         if (queue.isEmpty()) {
            this.accept(actual, v);
            if (this.addAndGetWip(-1) == 0) {
               return;
            }
         } else {
            // Older values are waiting in the queue, so this value goes behind them, and this
            // caller, which still holds wip, drains them in order.
            queue.offer(v);
         }
      } else {
         queue.offer(v);
         if (!this.enter()) {
            return;
         }
      }

      QueueDrainHelper.drain(queue, actual, delayError, dispose, this);
   }
}
