/*
 * Makes the web addresses in a TextView clickable; a click hands the address to the listener.
 */
package text;

import android.content.Context;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.TransformationMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import app.feed.events.StringListener;

public class LinkTransformationMethod implements TransformationMethod {

    private final Context context;
    private final StringListener listener;

    public LinkTransformationMethod(Context context, StringListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        if (!(view instanceof TextView)) return source;
        TextView textView = (TextView) view;
        Linkify.addLinks(textView, Linkify.WEB_URLS);
        if (!(textView.getText() instanceof Spannable)) return source;
        Spannable spannable = (Spannable) textView.getText();
        for (URLSpan span : spannable.getSpans(0, textView.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            String url = span.getURL();
            spannable.removeSpan(span);
            spannable.setSpan(new URLSpan(url) {
                @Override
                public void onClick(View widget) {
                    if (listener != null) listener.onTextSubmitted(url);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
