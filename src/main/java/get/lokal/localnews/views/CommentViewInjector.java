package get.lokal.localnews.views;

/**
 * Entry point the view component exposes to fill a CommentView's injected fields.
 */
public interface CommentViewInjector {
    void injectCommentView(CommentView commentView);
}
