package lokal.libraries.common.api.datamodels.comment

/**
 * The latest comments of one feed item, sent to its row as an adapter payload.
 */
class CommentsData(val comments: List<Comment>)
