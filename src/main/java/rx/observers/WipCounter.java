/*
 * Holds the shared counter that QueueDrainObserver uses to serialize its emissions.
 */
package rx.observers;

import java.util.concurrent.atomic.AtomicInteger;

class WipCounter extends RootBase {
   final AtomicInteger wip = new AtomicInteger();
}
