/*
 * Holds typed references to the views of the home_screen layout, whose root is a ConstraintLayout.
 * inflate creates the hierarchy and passes its root to bind. bind finds seven children by id in a
 * fixed order and throws a NullPointerException naming the first one that is absent. The root
 * itself fills two fields, rootLayout and container, so both point to the same view.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.common.ui.widgets.circularviewpager.InfiniteViewPager2;

public final class HomeScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final InfiniteViewPager2 carouselPager;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView priceText;

    /**
     * Kept as a plain View, so the divider id needs no particular widget subclass.
     */
    @NonNull
    public final View divider;

    /**
     * Same object as rootLayout and getRoot(); it is the root view, not a looked-up child.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * Private; only bind calls it, after every lookup has succeeded.
     */
    private HomeScreenBinding(@NonNull ConstraintLayout rootLayout, @NonNull LinearLayout contentLayout, @NonNull TextView titleText, @NonNull ImageView coverImage, @NonNull InfiniteViewPager2 carouselPager, @NonNull TextView subtitleText, @NonNull TextView priceText, @NonNull View divider, @NonNull ConstraintLayout container) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.coverImage = coverImage;
        this.carouselPager = carouselPager;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.divider = divider;
        this.container = container;
    }

    /**
     * Returns rootLayout, the same view that container holds.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates without attaching so the inflated root, not parent, is returned. If attachToParent
     * is true the root is added afterwards, which needs a non-null parent.
     */
    @NonNull
    public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(so.LayoutIds.home_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No lookup is done for container: it is taken straight from rootView. A root that is not a
     * ConstraintLayout makes the cast throw ClassCastException before the binding is built.
     */
    @NonNull
    public static HomeScreenBinding bind(@NonNull View rootView) {
        int id;
        id = so.ViewIds.content_layout;
        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            // Each missing view produces a message with its full resource name from
            // getResourceName.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = so.ViewIds.title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = so.ViewIds.cover_image;
        ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
        if (coverImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = so.ViewIds.carousel_pager;
        // The lookup is typed by its target variable, so the view with this id must be an
        // InfiniteViewPager2.
        InfiniteViewPager2 carouselPager = ViewBindings.findChildViewById(rootView, id);
        if (carouselPager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = so.ViewIds.subtitle_text;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = so.ViewIds.price_text;
        TextView priceText = ViewBindings.findChildViewById(rootView, id);
        if (priceText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = so.ViewIds.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        ConstraintLayout container = (ConstraintLayout) rootView;

        return new HomeScreenBinding((ConstraintLayout) rootView, contentLayout, titleText, coverImage, carouselPager, subtitleText, priceText, divider, container);
    }
}
