/*
 * Wraps an existing ConstraintLayout-rooted profile view, exposing its circular avatar, two
 * AppCompat image views, four text views and a LinearLayoutCompat container as final fields. bind
 * is the only way to build one: it looks up eight ids one after another, each lookup guarded by
 * the previous success, and constructs the binding from the innermost branch. The first absent id
 * ends the search with an exception naming it. The caller has to pass a view that already contains
 * every child, since no inflation happens here.
 */
package app.binding4;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.common.ui.widgets.CircleImageView2;
import lokal.libraries.design.views.LokalTextView;

import res.ViewIds;

public final class ProfileDetailsBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;
    public final CircleImageView2 avatarView;

    public final LokalTextView nameView;

    public final AppCompatImageView iconView;

    public final LokalTextView subtitleView;

    public final LokalTextView captionView;

    public final AppCompatImageView actionIconView;

    public final LokalTextView valueView;

    public final LinearLayoutCompat containerLayout;

    /**
     * Private, so only bind calls it, in declaration order and with no null argument.
     */
    private ProfileDetailsBinding2(
            ConstraintLayout rootView,
            CircleImageView2 avatarView,
            LokalTextView nameView,
            AppCompatImageView iconView,
            LokalTextView subtitleView,
            LokalTextView captionView,
            AppCompatImageView actionIconView,
            LokalTextView valueView,
            LinearLayoutCompat containerLayout) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.captionView = captionView;
        this.actionIconView = actionIconView;
        this.valueView = valueView;
        this.containerLayout = containerLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ProfileDetailsBinding2 bind(View view) {
        // Tracks the current id for the error message. If everything through profile_value exists
        // but profile_container does not, the message names profile_container after seven
        // successful lookups.
        int id;
        id = ViewIds.profile_avatar;
        // Each assignment casts the found view to its declared type, so a wrong class under a
        // correct id raises ClassCastException rather than the missing-view exception.
        CircleImageView2 avatarView = ViewBindings.findChildViewById(view, id);
        if (avatarView != null) {
            id = ViewIds.profile_name;
            LokalTextView nameView = ViewBindings.findChildViewById(view, id);
            if (nameView != null) {
                id = ViewIds.profile_icon;
                AppCompatImageView iconView = ViewBindings.findChildViewById(view, id);
                if (iconView != null) {
                    id = ViewIds.profile_subtitle;
                    LokalTextView subtitleView = ViewBindings.findChildViewById(view, id);
                    if (subtitleView != null) {
                        id = ViewIds.profile_caption;
                        LokalTextView captionView = ViewBindings.findChildViewById(view, id);
                        if (captionView != null) {
                            id = ViewIds.profile_action_icon;
                            AppCompatImageView actionIconView = ViewBindings.findChildViewById(view, id);
                            if (actionIconView != null) {
                                id = ViewIds.profile_value;
                                LokalTextView valueView = ViewBindings.findChildViewById(view, id);
                                if (valueView != null) {
                                    id = ViewIds.profile_container;
                                    LinearLayoutCompat containerLayout = ViewBindings.findChildViewById(view, id);
                                    if (containerLayout != null) {
                                        // The root is cast to ConstraintLayout only after all
                                        // eight children have been found.
                                        return new ProfileDetailsBinding2((ConstraintLayout) view, avatarView, nameView,
                                                iconView, subtitleView, captionView, actionIconView, valueView,
                                                containerLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the failing id to its name and throws its own exception if the
        // id has none.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
