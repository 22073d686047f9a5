/*
 * Suspends a coroutine until a Play services Task finishes, then returns its result or rethrows
 * its failure. A task that is already complete is answered at once without suspending. Otherwise a
 * completion listener, run through DirectExecutor on whatever thread completes the task, resumes
 * the coroutine. If a token source is given, cancelling the coroutine also cancels it.
 */
package app.tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Task<T>.await(): T {
    return awaitWithCancellation(cancellationTokenSource = null)
}

private suspend fun <T> Task<T>.awaitWithCancellation(cancellationTokenSource: CancellationTokenSource? = null): T {
    if (isComplete) {
        val e = exception
        return if (e == null) {
            if (isCanceled) {
                // A cancelled task with no exception surfaces as CancellationException.
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                result
            }
        } else {
            throw e
        }
    }

    return suspendCancellableCoroutine { cont ->
        addOnCompleteListener(DirectExecutor) {
            val e = it.exception
            if (e == null) {
                if (it.isCanceled) {
                    // Cancelling the continuation makes the awaiting caller see a
                    // CancellationException.
                    cont.cancel()
                } else {
                    cont.resume(it.result)
                }
            } else {
                cont.resumeWithException(e)
            }
        }

        cancellationTokenSource?.run {
            cont.invokeOnCancellation {
                cancellationTokenSource.cancel()
            }
        }
    }
}
