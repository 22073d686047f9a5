/*
 * Holds two single instances, each built by its initializer object the first time its Lazy is
 * read; only the first one has a public getter.
 */
package telemetry.cache

import io.reactivex.disposables.CompositeDisposable as b_2
import io.reactivex.disposables.SerialDisposable as g_2

object ServiceLocator {
    private val firstServiceLazy: Lazy<b_2> =
        lazy(FirstServiceInitializer)
    private val secondServiceLazy: Lazy<g_2> =
        lazy(SecondServiceInitializer)

    val firstService: b_2
        get() = firstServiceLazy.value

    private object FirstServiceInitializer : () -> b_2 {
        override fun invoke(): b_2 = b_2()
    }

    private object SecondServiceInitializer : () -> g_2 {
        override fun invoke(): g_2 = g_2()
    }
}
