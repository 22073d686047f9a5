/*
 * Writes each API call status's string form to the debug log under one fixed tag.
 */
package app.belrinex

import app.media.DebugLog
import lokal.libraries.common.api.architecture.ApiCallStatus

internal object JobPreferenceWorkDetailsLogger : (ApiCallStatus) -> Unit {
    override fun invoke(w: ApiCallStatus) {
        DebugLog.logDebug("BelriNexWorkDetailsFragment", w.toString())
    }
}
