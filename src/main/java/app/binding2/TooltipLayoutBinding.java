/*
 * View binding for a tooltip layout. The root FrameLayout holds an icon, a rounded card, a content
 * frame, a vector text view and an overlay frame. inflate creates the layout from
 * ResourceIds.primaryLayoutId, and bind then finds each child by its id in ViewIds. bind either
 * returns a binding with all five children present or throws, naming the first id it could not
 * find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.balloon.ResourceIds;
import balloon.ViewIds;

import com.skydoves.balloon.radius.RadiusLayout;
import com.skydoves.balloon.vectortext.VectorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TooltipLayoutBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * The same object as rootView; the root also serves as the container.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final RadiusLayout cardLayout;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final VectorTextView textView;

    @NonNull
    public final FrameLayout overlayFrame;

    private TooltipLayoutBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout container,
            @NonNull AppCompatImageView icon,
            @NonNull RadiusLayout cardLayout,
            @NonNull FrameLayout contentFrame,
            @NonNull VectorTextView textView,
            @NonNull FrameLayout overlayFrame) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.cardLayout = cardLayout;
        this.contentFrame = contentFrame;
        this.textView = textView;
        this.overlayFrame = overlayFrame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TooltipLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Adding the view after inflation keeps root as the layout's own root. attachToParent set
        // to true needs a non-null parent.
        final var root = inflater.inflate(ResourceIds.primaryLayoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TooltipLayoutBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so the exception after the block can name it.
        var id = 0;
        final var container = (FrameLayout) rootView;

        // Labeled block: each failed lookup breaks out to the throw below, and reaching the return
        // means every child was found. Lookups run in a fixed order, so if both icon and
        // cardLayout are missing, the message names icon.
        missingId: {
            id = ViewIds.icon;
            final var icon = (AppCompatImageView)
                    ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.cardLayout;
            final var cardLayout = (RadiusLayout)
                    ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            id = ViewIds.contentFrame;
            final var contentFrame = (FrameLayout)
                    ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = ViewIds.textView;
            final var textView = (VectorTextView)
                    ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = ViewIds.overlayFrame;
            final var overlayFrame = (FrameLayout)
                    ViewBindings.findChildViewById(rootView, id);
            if (overlayFrame == null) {
                break missingId;
            }

            return new TooltipLayoutBinding(
                    (FrameLayout) rootView, container, icon, cardLayout, contentFrame, textView, overlayFrame);
        }

        // getResourceName turns the numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
