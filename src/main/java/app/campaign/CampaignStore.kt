/*
 * Declares the storage operations for campaigns and their stats: lookups by id and by status,
 * batch updates, state and status changes, stat insertion, batching and deletion, and stored
 * timing values. Implementations return and accept the CampaignEntity and StatEntity types that
 * CampaignMapper converts.
 */
package app.campaign

import app.media.DebugLog
import data.Payload
import model.CampaignEntity
import model.Config
import model.StatEntity
import org.json.JSONException
import state.CampaignState

interface CampaignStore {

    fun getCampaign(campaignId: String): CampaignEntity?
    fun getAllCampaigns(): List<CampaignEntity>
    fun getActiveCampaigns(): List<CampaignEntity>
    fun getCampaignCount(): Int
    fun insertStat(stat: StatEntity): Long
    fun deleteStat(id: Long)
    fun getDismissedCampaigns(): List<CampaignEntity>
    fun getPendingCampaigns(): List<CampaignEntity>
    fun updateCampaigns(campaigns: List<CampaignEntity>)
    fun setLastShownTime(time: Long)
    fun deleteCampaign(id: Long)
    fun getLastSentTime(): Long
    fun getLastStatTime(): Long
    fun updateState(state: CampaignState, campaignId: String): Int
    fun resetStatus()
    fun getSchema(): DebugLog
    fun getLastShownTime(): Long

    /**
     * Declared to throw JSONException, so callers must handle stored data that fails to parse.
     */
    @Throws(JSONException::class)
    fun getPayload(): Payload
    fun getConfig(): Config
    fun deleteStatsBefore(before: Long)
    fun clearAll()
    fun getStatsBatch(batchSize: Int): List<StatEntity>
    fun deleteStatEntity(stat: StatEntity): Int
    fun markSent(id: Long)

}
