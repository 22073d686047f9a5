package profile.screenshot

import android.content.Context

/**
 * Starts a share from a context with optional text, optionally including a bitmap.
 */
interface ShareLauncher {
    fun launchShare(
        context: Context,
        text: String?,
        withBitmap: Boolean,
    )
}
