/*
 * Shared stream of Samples: the interceptors push into subject, and subscribe attaches a
 * SampleSubscriber.
 */
package telemetry.cache

import io.reactivex.processors.PublishProcessor as b_2
import io.reactivex.disposables.Disposable as c_2
import io.reactivex.BackpressureOverflowStrategy
import lokal.libraries.common.api.telemetry.Sample

object SampleBus {
    val subject: b_2<Sample> = b_2.create()


    private fun onDropped() {
        // Samples dropped on buffer overflow are discarded.
    }

    /**
     * Passes a limit of 50, onDropped and the DROP_OLDEST overflow strategy, then attaches the
     * subscriber with subscribeWith.
     */
    fun subscribe(subscriber: SampleSubscriber): c_2 = subject.onBackpressureBuffer(
        50L,
        this::onDropped, BackpressureOverflowStrategy.DROP_OLDEST
    ).subscribeWith(subscriber)
}
