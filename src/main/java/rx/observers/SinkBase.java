/*
 * Adds nothing to WipCounter; QueueDrainObserver inherits the wip counter through it.
 */
package rx.observers;

class SinkBase extends WipCounter {
}
