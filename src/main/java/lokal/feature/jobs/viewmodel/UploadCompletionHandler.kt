/*
 * Logs the cause passed when an upload response flow completes, written as an onCompletion-style
 * extension on its collector.
 */
package lokal.feature.jobs.viewmodel

import app.media.DebugLog
import belrinex.JobPreferenceUserCreatedModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class UploadCompletionHandler {
     suspend operator fun FlowCollector<Response<JobPreferenceUserCreatedModel>>.invoke(cause: Throwable?) {
        DebugLog.logDebug("file upload completion", cause.toString())
    }
}
