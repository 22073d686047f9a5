package payloads

/** Which impression a feed page reports: the post seen, the post made visible, or the loading screen shown. */
enum class ImpressionType {
    POSTS_IMPRESSION,
    POST_VISIBLE_IMPRESSION,
    LOADING_SCREEN_IMPRESSION
}
