/*
 * Combines a local message store and a remote campaign source into one repository by delegating
 * their methods, and adds a guarded sync on top. A sync checks the enable switches, sends the
 * stored payload with the last sync time, and records a new sync time only on success, so a failed
 * call keeps the old timestamp for the next try.
 */
package campaign.sync

import app.campaign2.AppOpenSyncRequest
import app.campaign2.CampaignList
import app.model.NetworkFailure
import app.model.NetworkSuccess
import app.model.SdkInstance
import app.utils.currentTimeMillis
import campaign.remote.RemoteCampaignRepository
import com.moengage.core.internal.exception.NetworkRequestDisabledException
import com.moengage.core.internal.exception.NetworkRequestFailedException
import message.sync.MessageSyncStore

class CampaignRepository(
    private val localRepository: MessageSyncStore,
    private val remoteRepository: RemoteCampaignRepository,
    private val sdkInstance: SdkInstance
) : MessageSyncStore by localRepository, RemoteCampaignRepository by remoteRepository {

    fun syncCampaigns(fromAppOpen: Boolean): CampaignList {

        if (!isSyncAllowed()) {
            throw NetworkRequestDisabledException("Account/SDK/Feature disabled.")
        }
        return when (val response = fetchCampaigns(
            AppOpenSyncRequest(
                syncPayload, getLastSyncTime(), fromAppOpen
            )
        )) {
            is NetworkSuccess -> {
                setLastSyncTime(currentTimeMillis())
                response.data as CampaignList
            }
            is NetworkFailure -> throw NetworkRequestFailedException("API Sync Failed")
        }
    }

    fun isSyncAllowed(): Boolean {
        // All three switches must be on; if any one is off, syncCampaigns throws before any
        // network request is made.
        return isMessagingEnabled() && sdkInstance.remoteConfig.isAccountEnabled && sdkInstance.remoteConfig.featureStatus.isEnabled
    }
}
