/*
 * Stand-in for the MoEngage SDK's device helper (SDK not served here): the device maker.
 */
package device

import android.os.Build

object DeviceUtils {
    fun getManufacturer(): String = Build.MANUFACTURER
}
