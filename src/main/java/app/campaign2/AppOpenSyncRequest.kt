/*
 * Adds a last sync time and an app-open flag to a DeviceInfo built from a base request.
 */
package app.campaign2

import app.network.DeviceInfo

class AppOpenSyncRequest(
    baseRequest: DeviceInfo,
    val lastSyncTime: Long,
    val isFromAppOpen: Boolean
) : DeviceInfo(baseRequest)
