/*
 * Declares the single call that fetches campaigns for a sync request.
 */
package campaign.remote

import campaign.model.SyncRequest
import model.ConfigResponse

interface CampaignRepository {

	fun fetchCampaigns(request: SyncRequest): ConfigResponse
}
