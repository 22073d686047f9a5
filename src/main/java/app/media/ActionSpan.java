/*
 * ClickableSpan that calls the listener's onCommentsCleared when tapped and drops the underline.
 * applyTruncatedSpans attaches it to the show-more text of a truncated comment.
 */
package app.media;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.feed.events.CommentListener;

class ActionSpan extends ClickableSpan {

    final CommentListener listener;

    ActionSpan(CommentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onCommentsCleared();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
