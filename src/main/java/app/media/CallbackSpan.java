/*
 * ClickableSpan that calls the listener's onDone when tapped and draws without an underline,
 * keeping the paint's other settings. applyTruncatedLink appends it as the show-more link.
 */
package app.media;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.feed.events.CompletionListener;

class CallbackSpan extends ClickableSpan {

    final CompletionListener listener;

    CallbackSpan(CompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onDone();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
