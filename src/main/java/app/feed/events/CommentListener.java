/*
 * Comment event callbacks. All seven methods are abstract, so implementers must handle every one.
 */
package app.feed.events;

import android.view.View;

import com.google.firebase.firestore.DocumentSnapshot;

import lokal.libraries.common.api.datamodels.comment.Comment;

public interface CommentListener {

    void onCommentLiked(int position, Comment comment);

    void onCommentDeleted(int position, Comment comment);

    /**
     * Delivers one Comment with its Firestore DocumentSnapshot, a hasNext flag and a scrollToTop
     * flag.
     */
    void onCommentsLoaded(int position, Comment comment, DocumentSnapshot doc, boolean hasNext, boolean scrollToTop);

    void onCommentsCleared();

    void onCommentReported(int position, Comment comment);

    void onCommentShared(int position, Comment comment);

    void onCommentMenuClicked(int position, Comment comment, View view);

}
