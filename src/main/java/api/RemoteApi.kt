/*
 * Declares four remote calls: adding a report, sending a log, adding a device and fetching
 * configuration, three of which return a result.
 */
package api

import model.ConfigResponse
import network.ConfigApiRequest
import network.DeviceAddRequest
import network.LogRequest
import network.ReportAddRequest
import network.ReportResponse

interface RemoteApi {

    fun addReport(reportAddRequest: ReportAddRequest): ReportResponse?

    fun sendLog(logRequest: LogRequest)

    fun addDevice(deviceAddRequest: DeviceAddRequest): Boolean

    fun fetchConfig(
        configApiRequest: ConfigApiRequest,
    ): ConfigResponse?
}
