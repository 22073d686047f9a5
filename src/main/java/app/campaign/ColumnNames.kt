/*
 * These projection arrays fix the column indexes that CampaignMapper reads, so reordering them
 * shifts every index.
 */
package app.campaign

object ColumnNames {

    val campaignColumns = arrayOf(
        "_id", "campaign_id", "type", "status", "state", "priority", "last_updated_time",
        "template_type", "deletion_time", "last_received_time", "campaign_meta"
    )

    val statColumns = arrayOf(
        "_id", "timestamp", "request_id", "payload",
    )

}
