/*
 * Binds a list section layout whose ConstraintLayout root holds a title, a subtitle, an icon and a
 * RecyclerView, using the custom text and image view types from the design library. inflate
 * creates the layout from LayoutIds.listSection under a required parent and then calls bind. bind
 * finds each child by id, throws on the first one missing, and stores them with the root.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalTextView;
import so.LayoutIds;
import so.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListSectionBinding implements ViewBinding {
    @NonNull
    public final LokalImageView iconImage;

    /**
     * Only the reference is held, and nothing here sets its adapter or layout manager.
     */
    @NonNull
    public final RecyclerView itemsList;

    @NonNull
    public final LokalTextView subtitleText;

    @NonNull
    public final LokalTextView titleText;

    @NonNull
    private final ConstraintLayout rootLayout;

    private ListSectionBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull LokalTextView titleText, @NonNull LokalTextView subtitleText,
            @NonNull LokalImageView iconImage, @NonNull RecyclerView itemsList) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.itemsList = itemsList;
    }

    /**
     * parent is non-null here and is always passed to the inflater, so layout params come from it
     * even when attachToRoot is false. With true, the new view is added to parent before binding.
     */
    @NonNull
    public static ListSectionBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToRoot) {
        final int layoutId = LayoutIds.listSection;
        View view = inflater.inflate(layoutId, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ListSectionBinding bind(@NonNull View view) {
        final int id_titleText = ViewIds.listSectionTitle;
        final int id_subtitleText = ViewIds.listSectionSubtitle;
        final int id_iconImage = ViewIds.listSectionIcon;
        final int id_itemsList = ViewIds.listSectionItems;
        // The casts are to the custom view classes, so a plain TextView or ImageView under these
        // ids throws ClassCastException even though the lookup finds it. Order is title, subtitle,
        // icon, list, so a layout missing both the subtitle and the list reports only the
        // subtitle.
        lokal.libraries.design.views.LokalTextView titleText = (lokal.libraries.design.views.LokalTextView) ViewBindings.findChildViewById(view, id_titleText);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_titleText));
        }
        lokal.libraries.design.views.LokalTextView subtitleText = (lokal.libraries.design.views.LokalTextView) ViewBindings.findChildViewById(view, id_subtitleText);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_subtitleText));
        }
        lokal.libraries.design.views.LokalImageView iconImage = (lokal.libraries.design.views.LokalImageView) ViewBindings.findChildViewById(view, id_iconImage);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_iconImage));
        }
        androidx.recyclerview.widget.RecyclerView itemsList = (androidx.recyclerview.widget.RecyclerView) ViewBindings.findChildViewById(view, id_itemsList);
        if (itemsList == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_itemsList));
        }
        // The root must be a ConstraintLayout, and this cast runs only after all four children are
        // found.
        return new ListSectionBinding((ConstraintLayout) view, titleText, subtitleText, iconImage, itemsList);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
