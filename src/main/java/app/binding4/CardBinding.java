/*
 * Holds typed references to the card layout's two icons, three text views and divider so callers
 * need no lookups of their own. inflate builds the layout from LayoutIds.card and passes it to
 * bind. bind finds each child by id, stops at the first one that is absent, and stores every view
 * together with the ConstraintLayout root in final fields.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import so.LayoutIds;
import so.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardBinding implements ViewBinding {
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Private, so instances come only from bind, which has already found and cast every argument.
     * The fields are final, so the references never change after construction.
     */
    private CardBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView leftIcon,
            @NonNull ImageView rightIcon, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView valueText, @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.divider = divider;
    }

    @NonNull
    public static CardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        final int layoutId = LayoutIds.card;
        // Passing parent with false lets the inflater build layout params from parent without
        // attaching the view, which is then added only when asked. parent is nullable here, but
        // attachToRoot true calls addView on it, so true needs a non-null parent.
        View view = inflater.inflate(layoutId, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        // bind runs whether or not the view was attached, so a layout without one of the required
        // ids throws here and no partial binding is returned.
        return bind(view);
    }

    @NonNull
    public static CardBinding bind(@NonNull View view) {
        final int id_leftIcon = ViewIds.cardLeftIcon;
        final int id_rightIcon = ViewIds.cardRightIcon;
        final int id_titleText = ViewIds.cardTitle;
        final int id_subtitleText = ViewIds.cardSubtitle;
        final int id_valueText = ViewIds.cardValue;
        final int id_divider = ViewIds.cardDivider;
        // Each lookup searches beneath view, not view itself, and the cast throws
        // ClassCastException if the id is on another widget type. The checks run in a fixed order:
        // if only the right icon is absent, the left icon resolves first and the exception names
        // the right icon's id.
        android.widget.ImageView leftIcon = (android.widget.ImageView) ViewBindings.findChildViewById(view, id_leftIcon);
        if (leftIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_leftIcon));
        }
        android.widget.ImageView rightIcon = (android.widget.ImageView) ViewBindings.findChildViewById(view, id_rightIcon);
        if (rightIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_rightIcon));
        }
        android.widget.TextView titleText = (android.widget.TextView) ViewBindings.findChildViewById(view, id_titleText);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_titleText));
        }
        android.widget.TextView subtitleText = (android.widget.TextView) ViewBindings.findChildViewById(view, id_subtitleText);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_subtitleText));
        }
        android.widget.TextView valueText = (android.widget.TextView) ViewBindings.findChildViewById(view, id_valueText);
        if (valueText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_valueText));
        }
        // Kept as a plain View, so a widget of any type with this id passes.
        android.view.View divider = ViewBindings.findChildViewById(view, id_divider);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_divider));
        }
        // bind accepts only a ConstraintLayout root, and this cast runs after every child lookup
        // has already succeeded.
        return new CardBinding((ConstraintLayout) view, leftIcon, rightIcon, titleText, subtitleText, valueText, divider);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
