/*
 * Fetches campaigns by passing ApiManager's network result to ResponseParser, so callers get a
 * ConfigResponse rather than a raw ApiResponse.
 */
package campaign.remote

import campaign.model.SyncRequest
import model.ConfigResponse
import model.SdkInstance

class RemoteCampaignRepository(private val sdkInstance: SdkInstance) : CampaignRepository {

	private val apiManager = ApiManager(sdkInstance)
	private val responseParser = ResponseParser(sdkInstance)

	private val tag =
		"PushAmp_4.2.1_RemoteRepository"

	override fun fetchCampaigns(request: SyncRequest): ConfigResponse {
		sdkInstance.logger.log {
			"$tag fetchCampaignsFromServer() : Will fetch campaigns from server."
		}
		// Parsing runs even when the call failed, and those results map to Failure.
		return responseParser.parseResponse(apiManager.fetchCampaigns(request))
	}
}
