/*
 * Returns the SDK extension version for a fixed extension id on API 30 and above, and 0 below
 * that. The call sits in a RequiresApi-marked nested object that is reached only after the version
 * check.
 */
package version

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.RequiresApi

object ExtensionVersion {
    @RequiresApi(Build.VERSION_CODES.R)
    private object Sdk30Extension {
        fun getExtensionVersion(): Int =
            // SdkExtensions.AD_SERVICES
            SdkExtensions.getExtensionVersion(1000000)
    }

    fun getExtensionVersion(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Sdk30Extension.getExtensionVersion()
        } else {
            // doesn't have sdk >= 30 extensions
            return 0
        }
    }
}
