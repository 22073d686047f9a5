package callbacks;

import lokal.libraries.common.api.datamodels.comment.Comment;
import lokal.libraries.common.api.datamodels.posts.Post;

/**
 * Result of posting a comment: the stored comment with its post (null when the post is not a
 * Post), or the comment with the failure message.
 */
public interface CommentSubmitCallback {
    void onSuccess(Comment comment, Post post);

    void onFailure(Comment comment, String message);
}
