package response

/**
 * One page of the feed as the server returns it. Its readers only pass it along inside a
 * Resource, so it holds no fields of its own yet.
 */
class FeedResponse
