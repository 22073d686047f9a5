/*
 * Sends the inbox sync request to the server as a POST and returns the server's response. It
 * builds the URI and the request, adds the app-open flag, device model and last-update time to the
 * request's JSON builder, and sends the result nested under "query_params".
 */
package campaign.remote

import android.os.Build
import campaign.model.SyncRequest
import model.SdkInstance
import network.ApiResponse
import network.ErrorResponse
import network.HttpMethod
import network.RequestExecutor
import org.json.JSONObject
import utils.JsonCollections

class ApiManager(private val sdkInstance: SdkInstance) {

	private val tag = "PushAmp_4.2.1_ApiManager"

	/**
	 * Fetches the remote inbox messages for the given request.
	 */
	fun fetchCampaigns(request: SyncRequest): ApiResponse {
		return try {
			val uri = JsonCollections.uriBuilder(sdkInstance)
				.appendEncodedPath("v1/getAndroidInboxMessages")
				.build()

			val requestBuilder =
				JsonCollections.requestBuilder(uri, HttpMethod.POST, sdkInstance)
			val builder = request.jsonBuilder
			builder.addBoolean("on_app_open", request.isAppOpen())
				.addString("model", Build.MODEL)
				.addString("last_updated", request.lastUpdated().toString())
			val jsonBody = JSONObject().apply {
				put("query_params", builder.build())
			}
			requestBuilder.setBody(jsonBody)
			RequestExecutor(requestBuilder.build(), sdkInstance).execute()
		} catch (exception: Exception) {
			// Any failure while building or executing the request is logged and returned as code
			// -100 with an empty message, so this method does not throw.
			sdkInstance.logger.log(1, exception) { "$tag fetchCampaignsFromServer() " }
			ErrorResponse(-100, "")
		}
	}
}
