/*
 * Holds two single instances, each built by its initializer object the first time its Lazy is
 * read; only the first one has a public getter.
 */
package telemetry.cache

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable

object ServiceLocator {
    private val firstServiceLazy: Lazy<CompositeDisposable> =
        lazy(FirstServiceInitializer)
    private val secondServiceLazy: Lazy<SerialDisposable> =
        lazy(SecondServiceInitializer)

    val firstService: CompositeDisposable
        get() = firstServiceLazy.value

    private object FirstServiceInitializer : () -> CompositeDisposable {
        override fun invoke(): CompositeDisposable = CompositeDisposable()
    }

    private object SecondServiceInitializer : () -> SerialDisposable {
        override fun invoke(): SerialDisposable = SerialDisposable()
    }
}
