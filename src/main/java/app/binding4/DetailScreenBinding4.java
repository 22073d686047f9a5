/*
 * Wraps the views of the detail_screen layout in typed final fields, so callers reach them without
 * doing their own lookups. inflate builds the view tree and hands it to bind. bind finds every
 * required child by id and turns four of them into nested bindings. It fails fast with a
 * NullPointerException naming the first missing id. After construction the fields are fixed
 * references to views inside one hierarchy rooted at a FrameLayout, which getRoot returns.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailScreenBinding4 implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Nested binding made by SingleButtonBinding.bind from the header_section child view, so
     * callers reach that section's own views through it.
     */
    @NonNull
    public final SingleButtonBinding headerSection;

    @NonNull
    public final ProgressStatusBinding actionsSection;

    @NonNull
    public final EmailInputBinding firstRow;

    @NonNull
    public final EmailInputBinding secondRow;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Bound to the detail_title_text id, not title_text.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView footerText;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found.
     */
    private DetailScreenBinding4(@NonNull FrameLayout rootView, @NonNull SingleButtonBinding headerSection, @NonNull ProgressStatusBinding actionsSection, @NonNull EmailInputBinding firstRow, @NonNull EmailInputBinding secondRow, @NonNull RecyclerView recyclerView, @NonNull TextView titleText, @NonNull TextView descriptionText, @NonNull TextView dateText, @NonNull TextView statusText, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.headerSection = headerSection;
        this.actionsSection = actionsSection;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.footerText = footerText;
    }

    /**
     * Returns the view passed to bind, which for inflate is the freshly inflated layout root.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so the call returns the inflated root rather than parent,
     * while parent still supplies layout params. When attachToParent is true the root is then
     * added by hand, so parent must be non-null in that case.
     */
    @NonNull
    public static DetailScreenBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(so.LayoutIds.detail_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks children up in a fixed order, so when several are absent the exception names the first
     * one checked, for example header_section before footer_text. The root must be a FrameLayout
     * or the final cast throws ClassCastException.
     */
    @NonNull
    public static DetailScreenBinding4 bind(@NonNull View rootView) {
        int id;
        id = so.ViewIds.header_section;
        View headerSectionView = ViewBindings.findChildViewById(rootView, id);
        if (headerSectionView == null) {
            // getResourceName turns the numeric id into its readable resource name for the
            // message.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        SingleButtonBinding headerSection = SingleButtonBinding.bind(headerSectionView);

        id = so.ViewIds.actions_section;
        View actionsSectionView = ViewBindings.findChildViewById(rootView, id);
        if (actionsSectionView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ProgressStatusBinding actionsSection = ProgressStatusBinding.bind(actionsSectionView);

        id = so.ViewIds.first_row;
        View firstRowView = ViewBindings.findChildViewById(rootView, id);
        if (firstRowView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        EmailInputBinding firstRow = EmailInputBinding.bind(firstRowView);

        id = so.ViewIds.second_row;
        View secondRowView = ViewBindings.findChildViewById(rootView, id);
        if (secondRowView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        EmailInputBinding secondRow = EmailInputBinding.bind(secondRowView);

        id = so.ViewIds.recycler_view;
        // findChildViewById is generic, so the result is typed by the assignment without an
        // explicit cast.
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = so.ViewIds.detail_title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = so.ViewIds.description_text;
        TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
        if (descriptionText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = so.ViewIds.date_text;
        TextView dateText = ViewBindings.findChildViewById(rootView, id);
        if (dateText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = so.ViewIds.status_text;
        TextView statusText = ViewBindings.findChildViewById(rootView, id);
        if (statusText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = so.ViewIds.footer_text;
        TextView footerText = ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // rootView is cast to FrameLayout here; getRoot later returns this same object.
        return new DetailScreenBinding4((FrameLayout) rootView, headerSection, actionsSection, firstRow, secondRow, recyclerView, titleText, descriptionText, dateText, statusText, footerText);
    }
}
