/*
 * Toggles a MaterialButton between a collapsed square that shows only its icon and an expanded
 * form with WRAP_CONTENT width that also shows text. The mode is read from the button's own layout
 * params, not from a separate flag. setContent stores the text and icon and re-applies the current
 * mode; setExpanded switches modes. Both go through animateLayout, which changes width, height and
 * text inside a 150 ms Fade transition and skips any change while a transition is running. The
 * constructor replaces the button background with a rounded ripple drawable.
 */
package ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.ripple.RippleUtils;

import java.util.Objects;

import lokal.libraries.common.utils.ViewUtils;

import res.Dimens;

public class ButtonExpansionHelper {

    private final MaterialButton button;
    private final int collapsedSize;
    private final int expandedSize;
    /**
     * Null until setContent runs; animateLayout reads its text when expanding, so setContent must
     * come before any expanding layout pass.
     */
    private ButtonContent content;
    /**
     * True between transition start and end or cancel; while set, animateLayout ignores every
     * request.
     */
    private boolean animating;

    public ButtonExpansionHelper(MaterialButton button) {
        this.button = button;
        this.collapsedSize = button.getResources().getDimensionPixelSize(Dimens.buttonSize);
        // Read from the same dimension as collapsedSize, so expanded and collapsed heights match
        // and the modes differ only in width.
        this.expandedSize = button.getResources().getDimensionPixelSize(Dimens.buttonSize);
        // Built once here from the button's stroke and ripple colours at this moment; later colour
        // changes to the button are not picked up.
        button.setBackground(buildBackground());
    }

    private void bindContent(ButtonContent content, boolean sameContent) {
        // The mode is captured before the text is changed and then re-applied, so new content
        // keeps the button in its current mode.
        boolean expanded = isExpanded();
        button.setText(content.getText());
        button.setIcon(content.getIcon());
        // Differing content forces a pass even when already expanded, which refreshes the text
        // with a fade; when collapsed, that pass clears the text set just above.
        animateLayout(expanded, !sameContent);
        if (!expanded) {
            onCollapsed();
        }
    }

    private Drawable buildBackground() {
        int collapsedSize = getCollapsedSize();
        int strokeWidth = button.getStrokeWidth();
        ColorStateList rippleColor = button.getRippleColor(), strokeColor = button.getStrokeColor();
        GradientDrawable ripplePlaceholder = new GradientDrawable(),
                stroke = new GradientDrawable(),
                content = new GradientDrawable();
        // Every layer uses the collapsed size as its corner radius so the ripple, border and mask
        // share one outline.
        ripplePlaceholder.setCornerRadius(collapsedSize);
        ripplePlaceholder.setColor(Color.WHITE);
        stroke.setStroke(strokeWidth, strokeColor);
        stroke.setCornerRadius(collapsedSize);
        stroke.setColor(Color.TRANSPARENT);
        content.setCornerRadius(collapsedSize);
        content.setColor(Color.WHITE);
        // The white content layer is passed as the ripple mask, limiting the ripple to the rounded
        // shape, while the layer list draws a white fill under a border whose own fill is
        // transparent.
        return new RippleDrawable(
                RippleUtils.sanitizeRippleDrawableColor(rippleColor),
                new LayerDrawable(new Drawable[]{
                        ripplePlaceholder,
                        stroke,
                }),
                content
        );
    }

    public static ButtonContent createContent(CharSequence text, Drawable icon) {
        return new IconTextContent(text, icon);
    }

    private final Transition.TransitionListener transitionListener = new Transition.TransitionListener() {
        @Override
        public void onTransitionStart(@NonNull Transition transition) {
            animating = true;
        }

        @Override
        public void onTransitionEnd(@NonNull Transition transition) {
            animating = false;
        }

        @Override
        public void onTransitionCancel(@NonNull Transition transition) {
            animating = false;
        }

        @Override
        public void onTransitionPause(@NonNull Transition transition) {
        }

        @Override
        public void onTransitionResume(@NonNull Transition transition) {
        }
    };

    private void animateLayout(boolean expand, boolean animate) {
        if (!animating) {
            // Runs when collapsing, when not yet expanded, or when animate is set; expanding an
            // already expanded button is skipped unless the content changed.
            if (!expand ||
                    !isExpanded() ||
                    animate) {
                int collapsedSize = getCollapsedSize();
                // For example with a 48 px button size, collapse gives 48 x 48 and expand gives
                // WRAP_CONTENT x 48.
                int width = expand ? ViewGroup.LayoutParams.WRAP_CONTENT : collapsedSize;
                int height = expand ? getExpandedSize() : collapsedSize;
                ViewGroup.MarginLayoutParams layoutParams = ViewUtils.getMarginLayoutParams(button);
                // The transition starts before the params change, so the width, height and text
                // updates below are animated.
                TransitionManager.beginDelayedTransition((ViewGroup) button.getParent(),
                        new Fade()
                                .setDuration(150)
                                .setInterpolator(new AccelerateDecelerateInterpolator())
                                .addListener(transitionListener)
                                .addTarget(button)
                );
                layoutParams.width = width;
                layoutParams.height = height;
                // Collapsed mode clears the text so only the icon fits the square.
                if (expand) {
                    button.setText(content.getText().toString());
                } else {
                    button.setText("");
                }
                button.invalidate();
                // The layout params object is mutated in place, so requestLayout is what makes the
                // new size take effect.
                button.requestLayout();
            }
        }
    }

    protected int getCollapsedSize() {
        return collapsedSize;
    }

    protected int getExpandedSize() {
        return expandedSize;
    }

    public boolean isExpanded() {
        ViewGroup.MarginLayoutParams layoutParams = ViewUtils.getMarginLayoutParams(button);
        // Collapsed means width and height both equal the collapsed size; for example 48 x 48 is
        // collapsed, while WRAP_CONTENT x 48 differs in both checks and counts as expanded.
        return layoutParams.height != layoutParams.width || layoutParams.width != getCollapsedSize();
    }

    /**
     * Empty hook, called from bindContent when the button is collapsed.
     */
    public void onCollapsed() {

    }

    public void setExpanded(boolean expanded) {
        // Passes animate=false, so a request to expand an already expanded button does nothing.
        animateLayout(expanded, false);
    }

    public void setContent(ButtonContent content) {
        // Compared before the field is overwritten; IconTextContent equality checks icon and text,
        // so an equal new object counts as the same content.
        boolean sameContent = content.equals(this.content);
        this.content = content;
        bindContent(content, sameContent);
    }

    private static class IconTextContent extends ButtonContent {
        public Drawable icon;
        public CharSequence text;

        @Override
        public Drawable getIcon() {
            return icon;
        }

        @Override
        public CharSequence getText() {
            return text;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if ((o == null) || (getClass() != o.getClass())) return false;
            IconTextContent that = (IconTextContent) o;
            return Objects.equals(icon, that.icon) &&
                    Objects.equals(text, that.text);
        }

        @Override
        public int hashCode() {
            return Objects.hash(icon, text);
        }

        private IconTextContent(CharSequence label, Drawable icon) {
            this.text = label;
            this.icon = icon;
        }
    }

    public abstract static class ButtonContent {
        public abstract Drawable getIcon();
        public abstract CharSequence getText();
    }
}
