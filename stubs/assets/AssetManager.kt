/*
 * Stand-in for the MoEngage in-app SDK (not served here): an HTML campaign's assets live in its own folder of the app's files; nothing can be
 * downloaded here, so no asset ever is.
 */
package assets

import android.content.Context
import app.model.SdkInstance
import java.io.File

class AssetManager(private val context: Context, private val sdkInstance: SdkInstance) {

    fun getAssetsPath(campaignId: String): String =
        File(context.filesDir, "moengage/" + sdkInstance.appId + "/html/" + campaignId).absolutePath

    /** How many of the urls were downloaded. */
    fun downloadAssets(campaignId: String, urls: List<String>): Int = 0
}
