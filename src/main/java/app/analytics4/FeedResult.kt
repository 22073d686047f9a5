package app.analytics4

/**
 * The answer given on a feedback prompt (for example "did the call work out?").
 */
enum class FeedResult {
    YES,
    NO
}
