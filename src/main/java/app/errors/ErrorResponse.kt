/*
 * Holds an error code and message, which default to 1 and "Unknown error".
 */
package app.errors

data class ErrorResponse(
    val code: Int = 1,
    val message: String = "Unknown error"
)
