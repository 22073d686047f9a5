/*
 * The app's shared executors: one thread for disk work and a small pool for network calls.
 */
package lokal.libraries.common.api.architecture

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object AppExecutors {
    @JvmField
    val instance: AppExecutors = this

    val diskIO: Executor = Executors.newSingleThreadExecutor()
    val networkIO: Executor = Executors.newFixedThreadPool(3)
}
