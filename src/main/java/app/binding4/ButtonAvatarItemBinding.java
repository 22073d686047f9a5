/*
 * Binds the button, two plain images, circular avatar and title of LayoutIds.button_avatar_item to
 * the public fields of one object. inflate builds the tree, optionally adds it to a parent, then
 * passes it to bind. bind resolves five children by id one after another and returns the binding
 * only if none is missing; otherwise it throws, naming the first id it did not find.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.common.ui.widgets.CircleImageView2;
import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextView;

import res.LayoutIds;
import res.ViewIds;

public final class ButtonAvatarItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final LokalMaterialButton button;
    public final ImageView imageView;
    public final CircleImageView2 avatarView;
    public final ImageView iconView;
    public final LokalTextView titleView;

    private ButtonAvatarItemBinding(
            ConstraintLayout rootView,
            LokalMaterialButton button,
            ImageView imageView,
            CircleImageView2 avatarView,
            ImageView iconView,
            LokalTextView titleView) {
        this.rootView = rootView;
        this.button = button;
        this.imageView = imageView;
        this.avatarView = avatarView;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ButtonAvatarItemBinding bind(View view) {
        // Tracks the id being searched. At the throw it is the id whose lookup returned null, e.g.
        // avatar_item_avatar when the button and image exist but the avatar does not.
        int id;
        id = ViewIds.avatar_item_button;
        // findChildViewById is generic, so the assignment casts to the declared type. A child with
        // this id but of another class throws ClassCastException here rather than producing null.
        LokalMaterialButton button = ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = ViewIds.avatar_item_image;
            ImageView imageView = ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = ViewIds.avatar_item_avatar;
                CircleImageView2 avatarView = ViewBindings.findChildViewById(view, id);
                if (avatarView != null) {
                    id = ViewIds.avatar_item_icon;
                    ImageView iconView = ViewBindings.findChildViewById(view, id);
                    if (iconView != null) {
                        id = ViewIds.avatar_item_title;
                        LokalTextView titleView = ViewBindings.findChildViewById(view, id);
                        if (titleView != null) {
                            // The root must be a ConstraintLayout or this cast fails.
                            return new ButtonAvatarItemBinding((ConstraintLayout) view, button, imageView, avatarView, iconView,
                                    titleView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ButtonAvatarItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent, if given, only shapes the layout parameters at inflation. Adding happens
        // afterwards, and only when attachToParent is true; bind runs on the root either way.
        View root = inflater.inflate(LayoutIds.button_avatar_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
