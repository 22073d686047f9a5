/*
 * Integer codes for a list footer's state, matched against post subtypes and bind payloads.
 */
package jobs.feed

enum class ListState(val value: Int) {
    LOADING(1),
    ERROR(2),
    NO_CONTENT(3)
}
