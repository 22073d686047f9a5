/*
 * Converts a campaign payload plus expiry into a template campaign entity and turns entities into
 * ContentValues rows. An id of -1 marks an entity that has no stored row yet.
 */
package app.campaign.template

import android.content.ContentValues
import com.moengage.pushbase.internal.o_2
import model.TemplateCampaignEntity
import payload.CampaignPayload

internal class TemplateCampaignMapper {

    fun toContentValues(templateCampaignEntity: TemplateCampaignEntity): ContentValues {
        val values = ContentValues()
        // For id -1 no _id value is put, so the row's id is left out of the write; any other id is
        // written as _id.
        if (templateCampaignEntity.id != -1L) {
            values.put("_id", templateCampaignEntity.id)
        }
        values.put("campaign_payload", templateCampaignEntity.campaignPayload)
        values.put("expiry_time", templateCampaignEntity.expiryTime)
        values.put("campaign_id", templateCampaignEntity.campaignId)
        return values
    }

    /**
     * New entities always get id -1, so toContentValues leaves out _id for them; the raw payload
     * goes through o_2.f and the expiry is stored as given.
     */
    fun toTemplateCampaign(campaignPayload: CampaignPayload, expiry: Long): TemplateCampaignEntity {
        return TemplateCampaignEntity(
            id = -1,
            campaignId = campaignPayload.campaignId,
            expiryTime = expiry,
            campaignPayload = o_2.f(campaignPayload.payload)
        )
    }
}
