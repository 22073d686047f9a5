/*
 * Logs each non-null API call status as a string under a fixed debug tag; null is skipped.
 */
package app.belrinex

import app.media.DebugLog

internal object JobCategoryLogger : (lokal.libraries.common.api.architecture.ApiCallStatus?) -> Unit {
    override fun invoke(w: lokal.libraries.common.api.architecture.ApiCallStatus?) {
        if (w != null) {
            DebugLog.logDebug("JobCategoryMultiSelectDialog", w.toString())
        }
    }
}
