package app.ads2

/**
 * The error code of a failed ad load, with a message that names it.
 */
class AdErrorCode(val code: Int) {
    val message: String
        get() = "Ad request failed with error code $code"
}
