/*
 * Names three load states, each carrying an integer value from 1 to 3.
 */
package app.ui

enum class LoadState(val value: Int) {
    LOADING(1),
    ERROR(2),
    NO_CONTENT(3)
}
