/*
 * Stand-in for the showcase library's tooltip (uk.co.deanwild.materialshowcaseview), which no
 * registry serves: the bubble a MaterialShowcaseView places next to its target, either a text with
 * its colour, size and background, or a view the caller gives.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class ShowcaseTooltip {

    /** Where the tooltip stands across the target: its start edge, its centre or its end edge. */
    public enum Position {
        START, CENTER, END
    }

    private final Activity activity;
    private String text = "";
    private int textColor = Color.BLACK;
    private int textSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    private float textSize = 14;
    private Position position = Position.CENTER;
    private int backgroundColor = Color.WHITE;
    private int cornerRadius = 12;
    private View contentView;

    private ShowcaseTooltip(Activity activity) {
        this.activity = activity;
    }

    public static ShowcaseTooltip create(Activity activity) {
        return new ShowcaseTooltip(activity);
    }

    public ShowcaseTooltip textColor(int color) {
        textColor = color;
        return this;
    }

    public ShowcaseTooltip text(String text) {
        this.text = text;
        return this;
    }

    public ShowcaseTooltip textSize(int unit, float size) {
        textSizeUnit = unit;
        textSize = size;
        return this;
    }

    public ShowcaseTooltip position(Position position) {
        this.position = position;
        return this;
    }

    public ShowcaseTooltip backgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public ShowcaseTooltip cornerRadius(int radius) {
        cornerRadius = radius;
        return this;
    }

    public ShowcaseTooltip contentView(View view) {
        contentView = view;
        return this;
    }

    Position getPosition() {
        return position;
    }

    /** The view shown in the overlay: the caller's content view, or a text bubble. */
    View createView() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(cornerRadius);
        if (contentView != null) {
            if (contentView.getBackground() == null) {
                contentView.setBackground(background);
            }
            return contentView;
        }
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(textSizeUnit, textSize);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                activity.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setBackground(background);
        return textView;
    }
}
