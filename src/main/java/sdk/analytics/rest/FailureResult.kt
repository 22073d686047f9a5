/*
 * Failure outcome holding an HTTP status code and an optional message.
 */
package sdk.analytics.rest

class FailureResult(private val errorCode: Int, private val errorMessage: String?)
    : LogEventResult()
