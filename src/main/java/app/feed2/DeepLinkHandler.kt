/*
 * Implements ShareLauncher by calling IntentFactory.openJobPreferenceEdit, passing the context,
 * pin code and update flag unchanged.
 */
package app.feed2

import android.content.Context
import app.navigation.IntentFactory
import profile.screenshot.ShareLauncher

class DeepLinkHandler : ShareLauncher {

    override fun launchShare(context: Context, pinCode: String?, isCheckForUpdate: Boolean) {
        IntentFactory.openJobPreferenceEdit(context, pinCode, isCheckForUpdate)
    }

}
