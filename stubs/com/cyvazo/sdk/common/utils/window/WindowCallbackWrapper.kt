/*
 * Stand-in for the Cyvazo session-replay SDK (not served here): a window callback that wraps another, the one it hands events on to.
 */
package com.cyvazo.sdk.common.utils.window

import android.view.Window

abstract class WindowCallbackWrapper : Window.Callback {
    abstract val callback: Window.Callback?
}
