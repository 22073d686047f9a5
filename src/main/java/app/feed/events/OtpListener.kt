/*
 * Callback contract that reports either a shared profile or a failure message.
 */
package app.feed.events

interface OtpListener {
    fun onProfileShared(profile: Any?)
    fun onFailureProfileShared(error: String?)

}
