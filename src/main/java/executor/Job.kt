package executor

/**
 * @property tag : identifies the job
 * @property isSynchronous : True, if runnable is a synchronous task
 * @property runnable : task to be executed
 */
internal class Job(val tag: String, val isSynchronous: Boolean, val runnable: Runnable) {
}
