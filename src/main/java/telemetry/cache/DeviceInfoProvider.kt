/*
 * Gathers snapshots for telemetry: SIM details from the telephony service, plus the device's
 * stored id, location and Wi-Fi state.
 */
package telemetry.cache

import android.content.Context
import android.telephony.TelephonyManager
import app.media.DeviceInfoUtils
import app.media.NetworkUtils
import lokal.libraries.common.api.telemetry.Info
import lokal.libraries.common.api.telemetry.SimInfo
import lokal.libraries.common.utils.PrefUtils

class DeviceInfoProvider {

    companion object {
        fun getSimInfo(appContext: Context): SimInfo {
            // "phone" is the value of Context.TELEPHONY_SERVICE; the cast throws if the call does
            // not return a TelephonyManager.
            val telephonyManager =
                appContext.getSystemService("phone") as TelephonyManager
            val operator = telephonyManager.simOperator
            val operatorName = telephonyManager.simOperatorName
            val simState = telephonyManager.simState
            val simCountryIso = telephonyManager.simCountryIso
            // simState is an int constant and is stored as its decimal text.
            return SimInfo(simCountryIso, operator, operatorName, simState.toString())
        }
        fun getDeviceInfo(appContext: Context) : Info {
            return Info(
                PrefUtils.getStringOrDefault(appContext, "lokal_id", "-1"),
                DeviceInfoUtils.getLocationId(appContext),
                DeviceInfoUtils.getLocationName(appContext),
                NetworkUtils.isWifiConnected(appContext)
            )
        }
    }

}
