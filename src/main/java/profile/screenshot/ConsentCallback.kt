/*
 * Adapts a no-argument action to ToggleListener, running it only when visibility turns true and
 * ignoring enabled changes.
 */
package profile.screenshot

import app.feed.events.ToggleListener

class ConsentCallback(private val action: Function0<Unit>) : ToggleListener {
    override fun onEnabledChanged(enabled: Boolean) {
    }

    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) action()
    }
}
