package payloads

import app.models.FeedItem
import lokal.libraries.common.api.datamodels.categories.Category
import lokal.libraries.common.api.datamodels.posts.Tag

/**
 * One impression of a feed item: its position, the impression type, the feed's item count, the
 * feed's category and tag, the screen, the item itself and the feed source, with the section
 * name and error text where the item has them.
 */
data class ImpressionPayload(
    val position: Int?,
    val impressionType: ImpressionType,
    val itemCount: Int?,
    val category: Category?,
    val tag: Tag?,
    val screenName: String?,
    val feedItem: FeedItem?,
    val source: String?,
    val sectionName: String? = null,
    val error: String? = null
)
