/*
 * Declares a suspending call that sends events and maps the outcome to a LogEventResult.
 */
package sdk.analytics.rest

import com.dorvador.sdk.mediation.analytics.Event

internal interface AnalyticsRestManager {
    suspend fun logEventSynchronously(events: List<Event>): LogEventResult
}
