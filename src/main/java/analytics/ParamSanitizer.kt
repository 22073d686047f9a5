/*
 * Makes a text fit as an analytics parameter value: no null, and at most the 100 characters that
 * Firebase Analytics keeps of a parameter value.
 */
package analytics

object ParamSanitizer {
    private const val MAX_LENGTH = 100

    @JvmStatic
    fun sanitize(value: String?): String = value.orEmpty().take(MAX_LENGTH)
}
