package app.notification2;

/**
 * When a post was last seen: a row of the post_seen table.
 */
public class PostViewEvent {
    public int postId;
    public long postSeenDateTime;

    public PostViewEvent(int postId, long postSeenDateTime) {
        this.postId = postId;
        this.postSeenDateTime = postSeenDateTime;
    }
}
