/*
 * Gives typed access to a carousel item's image, list and caption views inside a ConstraintLayout
 * that is already inflated. It has no inflate method, so callers create the view themselves and
 * pass it to bind, which throws on the first view it cannot find.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import so.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CarouselItemBinding implements ViewBinding {
    @NonNull
    public final TextView captionText;

    @NonNull
    public final ImageView imageView;

    /**
     * Only the reference is held, and nothing here sets an adapter or a layout manager.
     */
    @NonNull
    public final RecyclerView listView;

    @NonNull
    private final ConstraintLayout rootLayout;

    private CarouselItemBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ImageView imageView, @NonNull RecyclerView listView,
            @NonNull TextView captionText) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.listView = listView;
        this.captionText = captionText;
    }

    @NonNull
    public static CarouselItemBinding bind(@NonNull View view) {
        final int id_imageView = ViewIds.carouselImage;
        final int id_listView = ViewIds.carouselList;
        final int id_captionText = ViewIds.carouselCaption;
        // Lookups run image, list, caption. The first missing id throws with that id's resource
        // name, and a view of the wrong widget type throws ClassCastException at its cast.
        android.widget.ImageView imageView = (android.widget.ImageView) ViewBindings.findChildViewById(view, id_imageView);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_imageView));
        }
        androidx.recyclerview.widget.RecyclerView listView = (androidx.recyclerview.widget.RecyclerView) ViewBindings.findChildViewById(view, id_listView);
        if (listView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_listView));
        }
        android.widget.TextView captionText = (android.widget.TextView) ViewBindings.findChildViewById(view, id_captionText);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_captionText));
        }
        // The root cast runs only after all three children are found, so a root that is not a
        // ConstraintLayout fails last.
        return new CarouselItemBinding((ConstraintLayout) view, imageView, listView, captionText);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
