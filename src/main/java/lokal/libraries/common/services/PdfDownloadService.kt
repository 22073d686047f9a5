/*
 * Downloads a PDF through the system DownloadManager on the IntentService worker thread and
 * reports to a ResultReceiver supplied in the intent. onHandleIntent reads the URL and receiver
 * and calls downloadFile, which enqueues the request, stores its id in preferences and polls the
 * download row until it succeeds, fails or disappears. Each poll sends result code 0 with PROGRESS
 * and TOTAL extras. The loop ends with code 1 on success or code 2 on failure, and any exception
 * also yields code 2.
 */
package lokal.libraries.common.services

import android.app.DownloadManager
import android.app.IntentService
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.ResultReceiver
import com.google.firebase.crashlytics.FirebaseCrashlytics
import lokal.libraries.common.utils.PrefUtils

/**
 * An [IntentService] subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
class PdfDownloadService : IntentService("PdfDownloadService") {


    companion object {
        /**
         * Bundle keys for progress results; PdfDownloadReceiver reads the same keys from its
         * intent.
         */
        const val PROGRESS = "progress"
        const val TOTAL = "total"
    }


    /**
     * Download file from the server via DownloadManager
     *
     * @param pdfUrl url of the pdf file
     */
    private fun downloadFile(pdfUrl: String, receiver: ResultReceiver?) {
        try {
            // A URL with no path segment, such as a bare host, gets a fixed file name; that name
            // is both the notification title and the file name in the public Downloads folder.
            var fileName = Uri.parse(pdfUrl).lastPathSegment ?: "default_name.pdf"
            val request = DownloadManager.Request(Uri.parse(pdfUrl))
                    .setMimeType("application/pdf")
                    .setTitle(fileName)
                    .setDescription("Downloading")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setAllowedOverRoaming(true)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)

            val manager = this.getSystemService(DOWNLOAD_SERVICE) as DownloadManager
            val downloadId = manager.enqueue(request)
            // A later download overwrites the id stored under this key.
            PrefUtils.putLong(applicationContext, "download_id", downloadId)

            // Only a successful, failed or missing row ends the loop; any other status just sends
            // progress and queries again.
            do {
                val cursor = manager.query(DownloadManager.Query().setFilterById(downloadId))
                // If the row is missing, the download was removed and is reported as failed.
                if (cursor.moveToFirst()) {
                    val downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    // Progress is sent before the status is checked, so a finished download still
                    // sends one last progress result before code 1 or 2.
                    val totalBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                    val totalSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                    sendProgress(receiver, totalBytes, totalSize)
                    when (downloadStatus) {
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            cursor.close()
                            notifySuccess(receiver)
                            break
                        }
                        DownloadManager.STATUS_FAILED -> {
                            cursor.close()
                            notifyFailure(receiver)
                            break
                        }
                    }
                } else {
                    cursor.close()
                    notifyFailure(receiver)
                    break
                }
                cursor.close()
            } while (true)
        } catch (e: Exception) {
            // Any exception, including a bad URL or DownloadManager error, is recorded and the
            // receiver gets a failure result.
            FirebaseCrashlytics.getInstance().recordException(e)
            notifyFailure(receiver)
        }
    }

    private fun notifySuccess(receiver: ResultReceiver?) {
        // Code 1 means success and 2 means failure, the values PdfDownloadReceiver checks;
        // progress uses 0.
        receiver?.send(1, null)
    }

    private fun notifyFailure(receiver: ResultReceiver?) {
        receiver?.send(2, null)
    }

    private fun sendProgress(receiver: ResultReceiver?, progress: Int, total: Int) {
        receiver?.send(0, Bundle().apply {
            putInt(PROGRESS, progress)
            putInt(TOTAL, total)
        })
    }

    override fun onHandleIntent(intent: Intent?) {
        val pdfUrl = intent?.getStringExtra("pdf_url")
        val receiver = intent?.getParcelableExtra<ResultReceiver>("receiver")
        // A missing or empty URL does nothing, and the receiver gets no result at all.
        if (!pdfUrl.isNullOrEmpty()) {
            downloadFile(pdfUrl, receiver)
        }
    }
}
