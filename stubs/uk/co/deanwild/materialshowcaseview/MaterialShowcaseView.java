/*
 * Stand-in for the showcase library's overlay view (uk.co.deanwild.materialshowcaseview), which no
 * registry serves. Shown, it is added over the activity's content: a mask in one colour with a hole
 * around the target view and the tooltip beside it. A tap dismisses it (on the target or anywhere,
 * as configured). With a "show once" id it comes up only the first time; the flag is kept in
 * shared preferences.
 */
package uk.co.deanwild.materialshowcaseview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Unlike the library's overlay, which fades in and out and can show a title, content text and a
 * dismiss button, this stub's overlay appears and disappears at once. It shows only the mask, the
 * hole around the target and the tooltip.
 */
public class MaterialShowcaseView extends FrameLayout {

    private static final String PREFS = "material_showcase_prefs";

    private View target;
    private ShowcaseTooltip tooltip;
    private View tooltipView;
    private int targetPadding = 10;
    private boolean rectangle;
    private boolean dismissOnTargetTouch;
    private boolean dismissOnTouch;
    private int delay;
    private String showOnceId;
    private IShowcaseListener listener;
    private boolean showing;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect targetRect = new Rect();
    private final Runnable attach = this::attachNow;
    private Activity activity;

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        maskPaint.setColor(Color.argb(0xCC, 0, 0, 0));
    }

    /**
     * Puts the overlay over the activity's content after the delay; false when it is already up or
     * its "show once" id was shown before.
     */
    public boolean show(Activity activity) {
        if (showing) {
            return false;
        }
        if (showOnceId != null && prefs(activity).getBoolean(showOnceId, false)) {
            return false;
        }
        this.activity = activity;
        showing = true;
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.postDelayed(attach, delay);
        return true;
    }

    private void attachNow() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (!showing || content == null) {
            return;
        }
        if (showOnceId != null) {
            prefs(activity).edit().putBoolean(showOnceId, true).apply();
        }
        if (tooltip != null) {
            tooltipView = tooltip.createView();
            if (tooltipView.getParent() instanceof ViewGroup) {
                ((ViewGroup) tooltipView.getParent()).removeView(tooltipView);
            }
            addView(tooltipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onShowcaseDisplayed(this);
        }
    }

    /** Takes the overlay off the screen and tells the listener; nothing when it is not up. */
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        removeCallbacks(attach);
        if (activity != null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content != null) {
                content.removeCallbacks(attach);
            }
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            if (listener != null) {
                listener.onShowcaseDismissed(this);
            }
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The target's bounds in this view's coordinates, grown by the padding; empty without one. */
    private void updateTargetRect() {
        if (target == null || !target.isAttachedToWindow()) {
            targetRect.setEmpty();
            return;
        }
        int[] own = new int[2];
        int[] other = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(other);
        int left = other[0] - own[0];
        int top = other[1] - own[1];
        targetRect.set(left - targetPadding, top - targetPadding,
                left + target.getWidth() + targetPadding, top + target.getHeight() + targetPadding);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateTargetRect();
        if (tooltipView == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        int w = tooltipView.getMeasuredWidth();
        int h = tooltipView.getMeasuredHeight();
        int x;
        int y;
        if (targetRect.isEmpty()) {
            x = (width - w) / 2;
            y = (height - h) / 2;
        } else {
            switch (tooltip.getPosition()) {
                case START:
                    x = targetRect.left;
                    break;
                case END:
                    x = targetRect.right - w;
                    break;
                default:
                    x = targetRect.centerX() - w / 2;
                    break;
            }
            // Below the target when it sits in the upper half, above it otherwise.
            y = targetRect.centerY() < height / 2 ? targetRect.bottom : targetRect.top - h;
        }
        x = Math.max(0, Math.min(x, width - w));
        y = Math.max(0, Math.min(y, height - h));
        tooltipView.layout(x, y, x + w, y + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path mask = new Path();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (!targetRect.isEmpty()) {
            if (rectangle) {
                mask.addRect(targetRect.left, targetRect.top, targetRect.right, targetRect.bottom,
                        Path.Direction.CW);
            } else {
                float radius = Math.max(targetRect.width(), targetRect.height()) / 2f;
                mask.addCircle(targetRect.centerX(), targetRect.centerY(), radius, Path.Direction.CW);
            }
        }
        canvas.drawPath(mask, maskPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean onTarget = targetRect.contains((int) event.getX(), (int) event.getY());
            if (dismissOnTouch || (dismissOnTargetTouch && onTarget)) {
                dismiss();
            }
        }
        // The overlay takes every touch, so the screen under it does not react.
        return true;
    }

    /** Configures a MaterialShowcaseView for one target. */
    public static class Builder {

        private final Activity activity;
        private final MaterialShowcaseView view;
        private boolean showWhenBuilt;

        public Builder(Activity activity) {
            this.activity = activity;
            this.view = new MaterialShowcaseView(activity);
        }

        public Builder target(View target) {
            view.target = target;
            return this;
        }

        public Builder tooltip(ShowcaseTooltip tooltip) {
            view.tooltip = tooltip;
            return this;
        }

        public Builder targetPadding(int padding) {
            view.targetPadding = padding;
            return this;
        }

        public Builder rectangleShape() {
            view.rectangle = true;
            return this;
        }

        public Builder dismissOnTargetTouch(boolean dismiss) {
            view.dismissOnTargetTouch = dismiss;
            return this;
        }

        public Builder dismissOnTouch(boolean dismiss) {
            view.dismissOnTouch = dismiss;
            return this;
        }

        public Builder maskColor(int color) {
            view.maskPaint.setColor(color);
            return this;
        }

        public Builder delay(int millis) {
            view.delay = millis;
            return this;
        }

        public Builder showOnce(String id) {
            view.showOnceId = id;
            return this;
        }

        public Builder listener(IShowcaseListener listener) {
            view.listener = listener;
            return this;
        }

        /** build() then shows the view on the builder's activity straight away. */
        public Builder showWhenBuilt() {
            showWhenBuilt = true;
            return this;
        }

        public MaterialShowcaseView build() {
            if (showWhenBuilt) {
                view.show(activity);
            }
            return view;
        }
    }
}
