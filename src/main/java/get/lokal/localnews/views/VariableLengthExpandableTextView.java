/*
 * A LinearLayout that pairs a TextViewFixTouchConsume description with a "view more" TextView to
 * collapse long text. setText first lays out the full text. A posted task then finds how many
 * lines fit in the visible height, cuts the description to that count and shows the control.
 * Tapping the control brings back unlimited lines. If the description has no layout yet,
 * checkLineCount falls back to a fixed limit of six lines.
 */
package get.lokal.localnews.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import app.resources.ResourceIds;

import get.lokal.localjobs.R;

public class VariableLengthExpandableTextView extends LinearLayout implements View.OnClickListener  {

    /**
     * The line limit used only by the checkLineCount fallback.
     */
    private final int collapsedLines = 6;
    TextViewFixTouchConsume tvDesc;
    public TextView tvViewMore;

    public TextViewFixTouchConsume getTvDesc() {
        return tvDesc;
    }

    public void setTvDesc(TextViewFixTouchConsume tvDesc) {
        this.tvDesc = tvDesc;
    }

    private TextViewListener textViewListener;

    public TextViewListener getTextViewListener() {
        return textViewListener;
    }

    public void setTextViewListener(TextViewListener textViewListener) {
        this.textViewListener = textViewListener;
    }

    /** True while the text is cut and the read-more control shows. */
    public boolean hasHiddenLines() {
        return tvViewMore.getVisibility() == VISIBLE;
    }

    boolean expanded = true;


    public VariableLengthExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come first, because the text appearance below is applied to tvViewMore.
        initViews();
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.expandableTextViewAttrs);
        // When the attribute is not set, R.style.ReadMoreFontText is used.
        int appearance = a.getResourceId(0, R.style.ReadMoreFontText);
        TextViewCompat.setTextAppearance(tvViewMore, appearance);
        a.recycle();
    }

    private void initViews() {
        View parent = inflate(getContext(), R.layout.item_view_swipe_expandable_textview, this);
        tvDesc = parent.findViewById(R.id.tv_description);
        tvViewMore = parent.findViewById(R.id.tv_view_more);
        tvDesc.setOnClickListener(this);
        tvViewMore.setOnClickListener(this);
    }

    public void setMovementMethod(MovementMethod movementMethod) {
        tvDesc.setMovementMethod(movementMethod);
    }

    public void setTransformationMethod(TransformationMethod transformationMethod) {
        tvDesc.setTransformationMethod(transformationMethod);
    }

    public void setText(final String text) {
        // Every call resets to the expanded state with the control hidden. Empty or null text
        // clears the description and stops here.
        tvViewMore.setVisibility(GONE);
        expanded = true;
        if (TextUtils.isEmpty(text)) {
            tvDesc.setText("");
            return;
        }

        // Lifting the limit first lets the posted measurement see the full text instead of a cut
        // left from an earlier call.
        tvDesc.setMaxLines(Integer.MAX_VALUE);
        tvDesc.setText(text);

        // Posted so that it runs after layout, when getHeight and getLayout have real values.
        tvDesc.post(new Runnable() {
            @Override
            public void run() {
                int visibleTextViewHeight = tvDesc.getHeight();
                Layout layout = tvDesc.getLayout();

                if (layout == null) {
                    checkLineCount();
                    return;
                }

                // endPos is the line that sits at the bottom edge of the visible height.
                int endPos = layout.getLineForVertical(visibleTextViewHeight);
                int lineCount = tvDesc.getLineCount();
                int adjustment = 1;

                // Example: if the bottom line is 5 and the description is shorter than this
                // container, endPos becomes 6 with adjustment 2, giving a limit of 4 lines.
                // Otherwise the limit is 5 - 1, which is also 4.
                if (visibleTextViewHeight < getHeight()) {
                    endPos++;
                    adjustment = 2;
                }

                // When the text has no lines, or all of its lines fit up to endPos, nothing is cut
                // and the control stays hidden.
                if (endPos <= 0 || lineCount <= 0 || lineCount <= endPos) {
                    tvViewMore.setVisibility(GONE);
                    if (textViewListener != null) textViewListener.setShowMore(false);
                } else {
                    // The limit then keeps only the lines above the control's own height, so the
                    // control shows whole under the cut text.
                    endPos = layout.getLineForVertical(visibleTextViewHeight - tvViewMore.getMinHeight()) + adjustment;
                    // Keeps the limit positive: endPos 1 with adjustment 1 would give 0, so 1 is
                    // used instead.
                    tvDesc.setMaxLines(((endPos - adjustment) > 0) ? (endPos - adjustment) : endPos);
                    tvViewMore.setVisibility(VISIBLE);
                    if (textViewListener != null) textViewListener.setShowMore(true);
                }

            }
        });
    }

    private void checkLineCount() {
        int lineCount = tvDesc.getLineCount();
        // The limit applies in every case. The control appears only when the text is longer than
        // the limit, for example 8 lines against 6.
        tvDesc.setMaxLines(collapsedLines);

        if (lineCount > collapsedLines) {
            tvViewMore.setVisibility(VISIBLE);
            if (textViewListener != null) textViewListener.setShowMore(true);
        } else {
            tvViewMore.setVisibility(GONE);
            if (textViewListener != null) textViewListener.setShowMore(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps on the description reach this method too, but only the control expands the text.
        if (view.getId() == R.id.tv_view_more) {
            tvViewMore.setVisibility(GONE);
            tvDesc.setMaxLines(Integer.MAX_VALUE);
            expanded = true;
            if (textViewListener != null) textViewListener.onExpanded(true);
        }
    }

    public interface TextViewListener {
        void setShowMore(boolean visibility);

        void onExpanded(boolean isClicked);
    }
}
