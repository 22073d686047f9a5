/*
 * A TextView that, by default, reports a touch as handled only when it hits a link, so other
 * touches can reach parent views. It works with the nested LinkTouchMovementMethod: the view
 * clears consumed before each event, and the movement method sets consumed when the touch lands on
 * a ClickableSpan.
 */
package get.lokal.localnews.views;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextViewFixTouchConsume extends TextView {
    /**
     * When true, onTouchEvent returns only whether a link was hit. When false, it returns
     * TextView's own result.
     */
    boolean consumeTouch = true;

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    boolean consumed;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cleared before the super call, because the movement method can set it during that call.
        consumed = false;
        boolean retval = super.onTouchEvent(event);
        return consumeTouch ? consumed : retval;
    }

    public void setTextViewHTML(String html) {
        // Html.fromHtml turns the markup into styled spans, and the builder copy gives the view an
        // editable spannable.
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        setText(strBuilder);
    }

    static public class LinkTouchMovementMethod extends LinkMovementMethod {
        static LinkTouchMovementMethod instance;

        /**
         * Created on the first call and shared by every later caller.
         */
        static public LinkTouchMovementMethod getInstance() {
            if (instance == null)
                instance = new LinkTouchMovementMethod();
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget,
                                    Spannable buffer, MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Turns view coordinates into layout coordinates by removing padding and adding
                // scroll. Example: x 50 with left padding 10 and scroll 0 becomes 40.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-width range at off returns the clickable spans that cover that character.
                ClickableSpan[] link = buffer.getSpans(off, off,
                        ClickableSpan.class);

                if (link.length != 0) {
                    // The click fires only on ACTION_UP. ACTION_DOWN over a link is still claimed,
                    // so the gesture stays with this view until the up event arrives.
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    }
                    if (widget instanceof TextViewFixTouchConsume) {
                        ((TextViewFixTouchConsume) widget).consumed = true;
                    }
                    return true;
                }

                // Touch still handles scrolling here, but returning false reports that no link
                // took the event.
                Touch.onTouchEvent(widget, buffer, event);
                return false;
            }

            return Touch.onTouchEvent(widget, buffer, event);
        }

    }

}
