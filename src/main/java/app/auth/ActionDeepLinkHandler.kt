/*
 * The app's DeepLinkHandler: every intent a screen starts passes through it, and a push or link
 * action of the older app is renamed to this app's (PushActionMapper). A screen opened before a location is chosen
 * sends the user, with its link, to the location screen (BaseActivity.openDeepLinkScreen).
 */
package app.auth

import android.content.Intent
import app.notification.mapNotificationAction
import javax.inject.Inject

class ActionDeepLinkHandler @Inject constructor() : DeepLinkHandler {

    override val screenName: String? = "user.job.location.action.VIEW"

    override fun handleIntent(intent: Intent?) {
        intent?.action?.let { intent.action = mapNotificationAction(it) }
    }
}
