/*
 * IDEAL is the value connectionState holds before init sets it.
 */
package app.media

enum class ConnectionState {
    IDEAL, CONNECTED, DISCONNECTED
}
