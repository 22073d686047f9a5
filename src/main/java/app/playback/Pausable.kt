/*
 * Declares a single pause operation that implementers supply.
 */
package app.playback

interface Pausable {
    fun pause()
}
