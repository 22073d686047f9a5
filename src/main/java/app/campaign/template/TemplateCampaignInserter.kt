package app.campaign.template

import model.TemplateCampaignEntity

/**
 * Inserts template campaigns.
 */
interface TemplateCampaignInserter {
    
    /**
     * Inserts the template campaign.
     *
     * @param templateCampaignEntity The template campaign to be inserted.
     */
    fun insert(templateCampaignEntity: TemplateCampaignEntity): Long
}
