/*
 * Shared stream of Samples: the interceptors push into subject, and subscribe attaches a
 * SampleSubscriber.
 */
package telemetry.cache

import io.reactivex.processors.PublishProcessor
import io.reactivex.disposables.Disposable
import io.reactivex.BackpressureOverflowStrategy
import lokal.libraries.common.api.telemetry.Sample

object SampleBus {
    val subject: PublishProcessor<Sample> = PublishProcessor.create()


    private fun onDropped() {
        // Samples dropped on buffer overflow are discarded.
    }

    /**
     * Passes a limit of 50, onDropped and the DROP_OLDEST overflow strategy, then attaches the
     * subscriber with subscribeWith.
     */
    fun subscribe(subscriber: SampleSubscriber): Disposable = subject.onBackpressureBuffer(
        50L,
        this::onDropped, BackpressureOverflowStrategy.DROP_OLDEST
    ).subscribeWith(subscriber)
}
