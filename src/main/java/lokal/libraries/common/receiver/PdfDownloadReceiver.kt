/*
 * Turns a broadcast carrying download progress extras and a result code into listener callbacks on
 * the main thread. Every broadcast triggers the progress callback, then code 1 adds a completion
 * callback and code 2 a failure callback.
 */
package lokal.libraries.common.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import lokal.libraries.common.services.PdfDownloadService

class PdfDownloadReceiver : BroadcastReceiver() {

    private var handler: Handler = Handler(Looper.getMainLooper())

    private var progressListener: ((Int, Int) -> Unit)? = null
    private var completeListener: (() -> Unit)? = null
    private var failureListener: (() -> Unit)? = null

    private fun notifyProgress(progress: Int?, total: Int?) {
        // A null intent or missing extras reach the listener as 0, so it reports 0 of 0.
        progressListener?.invoke(progress ?: 0, total ?: 0)
    }

    private fun notifyComplete() {
        completeListener?.invoke()
    }

    private fun notifyFailure() {
        failureListener?.invoke()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val progress = intent?.getIntExtra(PdfDownloadService.PROGRESS, 0)
        val total = intent?.getIntExtra(PdfDownloadService.TOTAL, 0)
        val resultCode = resultCode

        // Progress is posted before completion or failure, and the main looper runs posts in
        // order, so listeners see the final progress first.
        handler.post { notifyProgress(progress, total) }

        when (resultCode) {
            2 -> {
                handler.post { notifyFailure() }
            }
            1 -> {
                handler.post { notifyComplete() }
            }
        }
    }
}
