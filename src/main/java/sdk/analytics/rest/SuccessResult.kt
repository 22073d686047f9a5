/*
 * Shared outcome for a batch whose response was successful.
 */
package sdk.analytics.rest

object SuccessResult : LogEventResult()
