/*
 * Binds the image, title and subtitle of LayoutIds.image_title_subtitle, rooted in a
 * ConstraintLayout, to public fields. inflate builds the tree, attaches it to parent only if
 * asked, and passes the root to bind. bind resolves the three children in order and throws, naming
 * the first absent id.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalTextView;

import res.LayoutIds;
import res.ViewIds;

public final class ImageTitleSubtitleBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView imageView;
    public final LokalTextView titleView;
    public final LokalTextView subtitleView;

    private ImageTitleSubtitleBinding(
            ConstraintLayout rootView,
            ImageView imageView,
            LokalTextView titleView,
            LokalTextView subtitleView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImageTitleSubtitleBinding bind(View view) {
        // Reassigned for each lookup, so the exception reports the id that returned null. With the
        // image and title present and label_text absent, label_text is the id named.
        int id;
        id = ViewIds.image_title_image;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = ViewIds.image_title_title;
            LokalTextView titleView = ViewBindings.findChildViewById(view, id);
            if (titleView != null) {
                // The subtitle field is filled from label_text, not from an image_title_ id, so
                // the layout must give its subtitle view that id.
                id = ViewIds.label_text;
                LokalTextView subtitleView = ViewBindings.findChildViewById(view, id);
                if (subtitleView != null) {
                    return new ImageTitleSubtitleBinding((ConstraintLayout) view, imageView, titleView,
                            subtitleView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ImageTitleSubtitleBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; parent only contributes layout parameters until the explicit addView.
        View root = inflater.inflate(LayoutIds.image_title_subtitle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
