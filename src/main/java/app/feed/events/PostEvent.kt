package app.feed.events

/** Footer-card taps of the swipe feed (PostStateDelegate's explore and retry buttons), posted on SingleClickViewModel.lokalEvent. */
sealed class PostEvent(val position: Int) : FeedEvent() {
    class ExploreClickEvent(position: Int) : PostEvent(position)
    class RetryClickEvent(position: Int) : PostEvent(position)
}
