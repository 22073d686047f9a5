/*
 * Writes the string form of every API call status it receives to the debug log under one fixed
 * tag.
 */
package app.belrinex

import app.media.DebugLog

internal object JobPreferenceOtherDetailsLogger : (lokal.libraries.common.api.architecture.ApiCallStatus) -> Unit {
    override fun invoke(w: lokal.libraries.common.api.architecture.ApiCallStatus) {
        DebugLog.logDebug("BelriNexOtherDetailsFragment", w.toString())
    }
}
