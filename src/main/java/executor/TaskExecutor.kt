package executor

import logger.Logger
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * This class executes all the task for the SDK.
 * There are two executors maintained here:
 *
 * 1. cachedExecutor - Exclusive for all the execute() tasks
 * 2. singleExecutor - Exclusive for all the submit() tasks */
internal class TaskExecutor {

    private val tag = "Core_AsyncHandler"

    /**
     * Maintains a cached thread pool
     */
    private val cachedExecutor: ExecutorService = Executors.newCachedThreadPool()

    /**
     * Maintains a single thread for task execution
     */
    private val singleExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Executes the task with provided implementation on the cached thread pool
     *
     * @param job Job defines task of its execution
     * @param onComplete invoked with the job after it has run
     */
    fun execute(job: Job, onComplete: (job: Job) -> Unit) {
        executeRunnable(Runnable {
            job.runnable.run()
            onComplete.invoke(job)
        })
    }

    fun executeRunnable(runnable: Runnable) {
        try {
            cachedExecutor.execute(runnable)
        } catch (t: Throwable) {
            Logger.print(1, t) { "$tag execute() : " }
        }
    }

    /**
     * Submit the task with provided implementation on the single thread executor
     *
     * @param job Job defines task of its execution
     * @param onComplete invoked with the job after it has run
     */
    fun submit(job: Job, onComplete: (job: Job) -> Unit) {
        submitRunnable(Runnable {
            job.runnable.run()
            onComplete.invoke(job)
        })
    }

    fun submitRunnable(runnable: Runnable) {
        try {
            singleExecutor.submit(Runnable {
                try {
                    runnable.run()
                } catch (t: Throwable) {
                    Logger.print(1, t) { "$tag submit() : " }
                }
            })
        } catch (t: Throwable) {
            Logger.print(1, t) { "$tag submit() : " }
        }
    }
}
