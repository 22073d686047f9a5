/*
 * Contract for a component with a possibly null screen name that handles a possibly null incoming
 * intent.
 */
package app.auth

import android.content.Intent

interface DeepLinkHandler {
    val screenName: String?
    fun handleIntent(intent: Intent?)
}
