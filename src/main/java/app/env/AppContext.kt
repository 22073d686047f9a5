/*
 * Holds a global application reference and reads the version code from it lazily, once, on first
 * access.
 */
package app.env

import android.app.Application
import app.media.AppInfoUtils

/**
 * General class to add some utility properties to application context
 */
object AppContext {

    var application: Application? = null

    val versionCode: Int by lazy { AppInfoUtils.getVersionCode(application) }
}
