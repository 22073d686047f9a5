/*
 * Binds a RelativeLayout header to its image, progress bar and frame children, all required and
 * looked up in that order. The first absent child ends the lookup and is reported by resource name
 * in a NullPointerException. The root is cast once for container and once for the stored root, so
 * both fields are the same RelativeLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.helpers.Ids;

public final class HeaderBinding implements ViewBinding {
    @NonNull private final RelativeLayout root;
    @NonNull public final ImageView imageView;
    @NonNull public final RelativeLayout container;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final FrameLayout frameLayout;

    private HeaderBinding(@NonNull RelativeLayout root, @NonNull ImageView imageView,
                          @NonNull RelativeLayout container, @NonNull ProgressBar progressBar,
                          @NonNull FrameLayout frameLayout) {
        this.root = root;
        this.imageView = imageView;
        this.container = container;
        this.progressBar = progressBar;
        this.frameLayout = frameLayout;
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View view) {
        // id is reassigned before every lookup so the throw after the block reports the view that
        // stopped it, e.g. Ids.headerFrame when the image and progress bar exist but the frame
        // does not.
        int id;
        missingId: {
            id = Ids.headerImage;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView == null) { break missingId; }
            // The cast runs only after the image lookup, so a root of the wrong type is noticed
            // only once the image has been found.
            RelativeLayout container = (RelativeLayout) view;
            id = Ids.headerProgress;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (progressBar == null) { break missingId; }
            id = Ids.headerFrame;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (frameLayout == null) { break missingId; }
            return new HeaderBinding((RelativeLayout) view, imageView, container, progressBar, frameLayout);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull @Override public RelativeLayout getRoot() { return root; }
}
