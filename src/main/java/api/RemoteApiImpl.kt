/*
 * Implements the remote calls by passing each request to the matching ApiManager post method.
 * Except for logs, the raw reply is converted through one shared ResponseMapper.
 */
package api

import model.ConfigResponse
import network.ConfigApiRequest
import network.DeviceAddRequest
import network.LogRequest
import network.ReportAddRequest
import network.ReportResponse
import response.ResponseMapper

internal class RemoteApiImpl(private val apiManager: ApiManager) : RemoteApi {

    private val responseMapper: ResponseMapper = ResponseMapper()

    override fun addReport(reportAddRequest: ReportAddRequest): ReportResponse? {
        val rawResponse = apiManager.postReport(reportAddRequest)
        return responseMapper.toReportResponse(rawResponse)
    }

    /**
     * No reply from postLog is read or mapped, so the caller gets no result.
     */
    override fun sendLog(logRequest: LogRequest) {
        apiManager.postLog(logRequest)
    }

    override fun addDevice(deviceAddRequest: DeviceAddRequest): Boolean {
        val rawResponse = apiManager.postDevice(deviceAddRequest)
        // The mapper reduces the raw reply to a success flag for the caller.
        return responseMapper.toDeviceResult(rawResponse)
    }

    override fun fetchConfig(
        configApiRequest: ConfigApiRequest,
    ): ConfigResponse? {
        val rawResponse = apiManager.postConfig(configApiRequest)
        return responseMapper.toConfigResponse(rawResponse)
    }
}
