package sdk.analytics.rest

/**
 * Sealed class for Analytics Rest Result.
 */
sealed class LogEventResult
