package app.models;

import lokal.libraries.common.api.datamodels.comment.CommentsData;

/**
 * A feed row that shows the item's latest comments; the comments arrive as a CommentsData payload.
 */
public interface ItemWithComments {

    void showComments(CommentsData comments);

    default void onCommentsUpdated(CommentsData comments) {
        showComments(comments);
    }

    default void bindComments(CommentsData comments) {
        showComments(comments);
    }

    default void setComments(CommentsData comments) {
        showComments(comments);
    }
}
