/*
 * The app's DeepLinkHandler: every intent a screen starts passes through it, and a push or link
 * action of the older app is renamed to this app's (PushActionMapper). Links open on the jobs home.
 */
package app.auth

import android.content.Intent
import app.notification.mapNotificationAction
import javax.inject.Inject

class ActionDeepLinkHandler @Inject constructor() : DeepLinkHandler {

    override val screenName: String? = "posts.main.action.VIEW"

    override fun handleIntent(intent: Intent?) {
        intent?.action?.let { intent.action = mapNotificationAction(it) }
    }
}
