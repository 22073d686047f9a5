/*
 * Consumes Samples from SampleBus: each one is printed and its insert through SampleDao2 is handed
 * to the AppExecutors executor, while completion and errors are only printed.
 */
package telemetry.cache

import io.reactivex.subscribers.DisposableSubscriber
import lokal.libraries.common.api.architecture.AppExecutors
import lokal.libraries.common.api.telemetry.Sample

class SampleSubscriber(private val sampleDao: SampleDao2) : DisposableSubscriber<Sample>() {

    override fun onNext(sample: Sample) {
        println("Got : $sample")
        AppExecutors.instance.diskIO.execute({ sampleDao.insert(sample) })
    }

    override fun onComplete() {
        println("Complete.")
    }

    override fun onError(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
